/*
 * Shows the user's channel feed from the YouTube mobile site in a web view, with pull-to-refresh.
 * Finishing a page load stops the refresh spinner, and a channel click logs an analytics event
 * with the full channel URL and then navigates to that channel.
 */
package com.lorrenia.fragment

import android.os.Bundle
import android.view.View
import analytics.Analytics
import analytics.AnalyticsEvent
import app.fragment.BaseFragment
import app.binding2.ChannelListBindingBase
import com.lorrenia.R
import app.player.ui.AppClickHandler
import app.dispatch.AppDelegatingCallback

class ChannelListFragment : BaseFragment<ChannelListBindingBase>() {

    override fun getLayoutId() = R.layout.channel_list_fragment

    override fun shouldInitNavController() = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding ?: return) {
            avatarView.setOnClickListener(AppClickHandler(this@ChannelListFragment))
            // The refresh callback is built around the binding itself, which is the receiver
            // inside this with block.
            refreshLayout.setOnRefreshListener(AppDelegatingCallback<Any>(this))
            channelList.onPageFinished = {
                refreshLayout.isRefreshing = false
            }
            channelList.onChannelClick = { channelLink ->
                try {
                    val fullChannelUrl = "https://m.youtube.com$channelLink"
                    Analytics.logEvent(
                        Analytics.createEvent(
                            AnalyticsEvent.CHANNEL_CLICK,
                            Pair("channelUrl", fullChannelUrl)
                        )
                    )
                    navigateToChannel(channelLink)
                } catch (e: Throwable) {
                }
            }
            channelList.loadUrl("https://m.youtube.com/feed/channels")
        }
    }

    companion object {
        const val INITIAL_INDEX = 0
    }

}
