package events

class BottomSheetDismissEvent
