package events

class TutorialStartEvent
