/*
 * Shows the library feed of the YouTube mobile site in a web view, with a back button that
 * navigates up. The web view is registered with MainActivity through a weak reference. A coroutine
 * bound to the view lifecycle collects EventBus events. Each accepted ShareEvent logs a share
 * start and opens a ShareSheetDialog below the header. When the user picks a target, the
 * completion is logged and the chosen intent is launched. The shareInProgress flag blocks further
 * sheets until the open one is dismissed or fails.
 */
package com.lorrenia.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import analytics.Analytics
import androidx.lifecycle.coroutineScope
import app.fragment.BaseFragment
import app.binding2.AbstractLibraryBinding
import com.lorrenia.MainActivity
import com.lorrenia.R
import app.binding.EventBus
import app.events.ShareEvent
import app.imageutil.getCutoutTopInset
import app.imageutil.getStatusBarHeight
import app.imageutil.setOnSafeClickListener
import java.lang.ref.WeakReference
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import app.imageutil.AppPreferences
import share.ShareSheetDialog

class LibraryFragment : BaseFragment<AbstractLibraryBinding>() {

    /**
     * Allows only one share sheet at a time. It is set on accepting a ShareEvent and cleared when
     * the sheet is dismissed or fails to open.
     */
    var shareInProgress = false

    override fun getLayoutId() = R.layout.fragment_library

    override fun shouldInitNavController() = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding ?: return) {
            libraryView.lifecycleOwner = this@LibraryFragment
            libraryView.loadUrl("https://m.youtube.com/feed/library")

            // Leaves this screen by navigating up through the fragment's nav controller.
            imageView.setOnSafeClickListener {
                navController.navigateUp()
            }

            // Keep MainActivity WebView ref in sync with this fragment
            (activity as? MainActivity)?.webViewRef = WeakReference(libraryView)

            // Collect share events from the EventBus
            viewLifecycleOwner.lifecycle.coroutineScope.launch {
                // The collector is cancelled with the view lifecycle; catch prints an upstream
                // error and then lets the collection complete, so no later events are received.
                EventBus.events
                    .catch { it.printStackTrace() }
                    .collect { event ->
                        if (event is ShareEvent && !shareInProgress) {
                            // The flag is raised before anything else, so events arriving while
                            // this sheet is being prepared or is open are ignored, not queued.
                            shareInProgress = true
                            try {
                                // The context is read once here, and the completion listener below
                                // reuses this same ctx to read the login preference.
                                val ctx = context
                                if (ctx != null) {
                                    Analytics.logShareStart(
                                        event.videoId,
                                        event.channelUrl,
                                        event.screen,
                                        AppPreferences.getInstance(ctx).isYoutubeLogin
                                    )

                                    // Sets the sheet's top offset as the header height plus the
                                    // status bar minus the cutout inset. For example, a 168 px
                                    // header with a 72 px status bar and a 72 px cutout gives 168.
                                    // With no activity or window, the cutout term is 0.
                                    val topInset = headerLayout.height + ctx.getStatusBarHeight() -
                                            (activity?.window?.getCutoutTopInset() ?: 0)

                                    ShareSheetDialog.newInstance(
                                        topInset = topInset,
                                        thumbnailUrl = event.thumbnail,
                                        pageUrl = event.url,
                                        pageTitle = event.title,
                                        pageSubtitle = event.subtitle
                                    ).apply {
                                        // Called with the share intent, the target app's name and
                                        // a success flag: it logs the completion with these
                                        // values, then starts the intent from this fragment.
                                        onShareListener = { intent, appName, succeed ->
                                            Analytics.logShareComplete(
                                                event.videoId,
                                                event.channelUrl,
                                                event.screen,
                                                AppPreferences.getInstance(ctx).isYoutubeLogin,
                                                succeed,
                                                appName
                                            )
                                            this@LibraryFragment.startActivity(intent.apply {
                                                // FLAG_ACTIVITY_NEW_TASK starts the target app's
                                                // activity in a task of its own instead of on this
                                                // app's back stack.
                                                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                            })
                                        }
                                        // Resetting the guard here lets the next ShareEvent open
                                        // a sheet.
                                        onDismissListener = {
                                            shareInProgress = false
                                        }
                                    }.show(parentFragmentManager, "ShareSheetDialog")
                                }
                            } catch (e: Throwable) {
                                // A failure in logging, building or showing the sheet clears the
                                // flag, so a later ShareEvent can still open a sheet.
                                e.printStackTrace()
                                shareInProgress = false
                            }
                        }
                    }
            }
        }
    }

}
