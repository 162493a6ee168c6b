/*
 * Opens the share sheet for share events. It logs the start of sharing, sizes the sheet from the
 * player panel, and wires the activity's share and dismiss handlers. The activity's isShareMode
 * flag blocks a second sheet while one is in progress, and this code resets it only when showing
 * fails.
 */
package com.lorrenia

import analytics.Analytics
import app.events.ShareEvent
import kotlinx.coroutines.flow.FlowCollector
import app.imageutil.AppPreferences
import app.imageutil.getCutoutTopInset
import app.imageutil.getStatusBarHeight
import app.imageutil.isContextActive
import share.ShareSheetDialog

class ShareSheetEventCollector(private val activity: WatchListActivity) : FlowCollector<Any?> {


    override suspend fun emit(event: Any?) {
        if (event is ShareEvent) {
            // The event is skipped when a share is already in progress, the context is inactive,
            // or the activity is in picture-in-picture.
            if (!activity.isShareMode && activity.isContextActive() && !activity.isInPip) {
                try {
                    // The flag is set first, so the catch below can undo it if any later step
                    // throws.
                    activity.isShareMode = true
                    Analytics.logShareStart(
                        event.videoId,
                        event.channelUrl,
                        event.screen,
                        AppPreferences.getInstance(activity).isYoutubeLogin
                    )
                    // The panel height minus the top cutout inset plus the status bar height, for
                    // example 1800 − 80 + 60 = 1780 px.
                    val paddingToDeviceHeight =
                        activity.binding.draggablePanel.height - activity.window.getCutoutTopInset() + activity.getStatusBarHeight()
                    // Live videos get no timestamp option.
                    ShareSheetDialog(
                        moveTo = paddingToDeviceHeight,
                        timeEnabled = !event.isLive,
                        playerView = activity.playerView,
                        videoUrl = event.url,
                        title = event.title,
                        subtitle = event.subtitle
                    ).apply {
                        // The share handler is built with the whole event, so it has the same
                        // video data the sheet shows.
                        onShareListener = this@ShareSheetEventCollector.activity.ExternalAppLauncher(
                            event,
                        )
                        onDismissListener = this@ShareSheetEventCollector.activity.ResetPlayerStateAction()
                    }
                        .show(activity.supportFragmentManager, "ShareSheetDialog")
                } catch (e: Throwable) {
                    // A failure leaves no sheet open, so the flag is cleared to let a later share
                    // event through.
                    activity.isShareMode = false
                }
            }
        }
    }

}
