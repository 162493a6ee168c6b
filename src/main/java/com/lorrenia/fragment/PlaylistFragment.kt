/*
 * Shows a playlist page in a web view and opens a share sheet when a ShareEvent arrives on the
 * shared EventBus. The web view is registered on MainActivity as a weak reference, the same field
 * MoreFragment sets to null. shareSheetShown stops dialogs from stacking: it is set before the
 * sheet is built and cleared on dismissal or on failure. Share start and completion are both
 * reported to Analytics.
 */
package com.lorrenia.fragment

import analytics.Analytics
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.coroutineScope
import androidx.navigation.fragment.navArgs
import app.binding.EventBus
import app.binding2.PlaylistBindingBase
import app.events.ShareEvent
import app.fragment.BaseFragment
import app.fragment.PlaylistFragmentArgs
import app.imageutil.getCutoutTopInset
import app.imageutil.getStatusBarHeight
import app.player.ui.AppClickHandler
import com.lorrenia.MainActivity
import com.lorrenia.R
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import app.imageutil.AppPreferences
import share.ShareSheetDialog
import java.lang.ref.WeakReference

class PlaylistFragment : BaseFragment<PlaylistBindingBase>() {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * playlistId from these navigation arguments is appended to a fixed page address to form the
     * URL that is loaded.
     */
    val args: PlaylistFragmentArgs by navArgs()

    var shareSheetShown = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a binding, the method returns before the click listener, page load or bus
        // collection is set up.
        val b = binding ?: return

        b.playlistIcon.setOnClickListener(AppClickHandler(this))

        val webView = b.playlistView
        webView.lifecycleOwner = this
        (activity as? MainActivity)?.webViewRef = WeakReference(webView)
        webView.loadUrl("https://m.youtube.com/playlist?list=" + args.playlistId)

        viewLifecycleOwner.lifecycle.coroutineScope.launch {
            EventBus.events
                .catch { it.printStackTrace() }
                .collect { event ->
                    if (event is ShareEvent && !shareSheetShown) {
                        // The flag is set before any work, so another ShareEvent arriving while
                        // the sheet is open is skipped.
                        shareSheetShown = true
                        try {
                            val r = event
                            // Without a context the event is dropped.
                            val ctx = context ?: return@collect
                            Analytics.logShareStart(
                                r.videoId, r.channelUrl, r.screen,
                                AppPreferences.getInstance(ctx).isYoutubeLogin,
                            )
                            val statusBar = ctx.getStatusBarHeight()
                            val cutoutTop = activity?.window?.getCutoutTopInset() ?: 0
                            // The sheet height is container height plus status bar minus top
                            // cutout; for example, 1800 + 72 - 48 gives 1824 pixels.
                            val dialog = ShareSheetDialog.newInstance(
                                b.container.height + statusBar - cutoutTop,
                                r.thumbnail, r.url, r.title, r.subtitle,
                            )
                            // When a target is picked, completion is logged with the Bluetooth
                            // flag and app name before the intent starts in a new task.
                            dialog.onShareListener = { intent, appName, isBluetooth ->
                                Analytics.logShareComplete(
                                    r.videoId, r.channelUrl, r.screen,
                                    AppPreferences.getInstance(ctx).isYoutubeLogin,
                                    isBluetooth, appName,
                                )
                                startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                            }
                            // Dismissal clears the guard so the next ShareEvent can open a fresh
                            // sheet.
                            dialog.onDismissListener = { shareSheetShown = false }
                            dialog.show(parentFragmentManager, "ShareSheetDialog")
                        } catch (e: Throwable) {
                            // A failure while building or showing the sheet also clears the guard,
                            // so later share events are not blocked.
                            shareSheetShown = false
                            e.printStackTrace()
                        }
                    }
                }
        }
    }

    /**
     * These set the layout to inflate and ask the base class to set up navigation.
     */
    override fun getLayoutId() = R.layout.fragment_playlist
    override fun shouldInitNavController() = true
}
