/*
 * Creates the fragments for the home tab pager. There is one page per entry in tabs, and each
 * entry's ListTab decides which fragment type that page gets.
 */
package home.adapters

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.recommend.RecommendFragment
import app.subscription.SubscriptionFragment
import com.lorrenia.list.YouTubeListView
import trend.TrendFragment

class MainPagerAdapter(
    fragment: Fragment
) : FragmentStateAdapter(fragment) {

    /**
     * Pages are indexed into this list, so its order is the page order. Adding or moving an entry
     * changes which fragment each position gets.
     */
    val tabs =
        mutableListOf(
            YouTubeListView.ListTab.RECOMMEND,
            YouTubeListView.ListTab.TRENDING,
            YouTubeListView.ListTab.SUBSCRIPTIONS,
        )

    override fun getItemCount() = tabs.size

    override fun createFragment(position: Int): Fragment = when (val tab = tabs[position]) {
        YouTubeListView.ListTab.RECOMMEND -> RecommendFragment()
        YouTubeListView.ListTab.TRENDING -> TrendFragment()
        YouTubeListView.ListTab.SUBSCRIPTIONS -> SubscriptionFragment()
        // HISTORY reuses TrendFragment and passes the tab in its arguments under the key "tab".
        YouTubeListView.ListTab.HISTORY -> TrendFragment().apply { arguments = bundleOf("tab" to tab) }
    }
}
