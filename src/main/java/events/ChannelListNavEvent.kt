package events

class ChannelListNavEvent
