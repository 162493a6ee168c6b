package events

class PremiumStatusChangedEvent
