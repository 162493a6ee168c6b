package events

class ShowTimerInfoEvent
