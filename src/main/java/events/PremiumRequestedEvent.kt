package events

class PremiumRequestedEvent
