package app.events

class PlayerControlsView
