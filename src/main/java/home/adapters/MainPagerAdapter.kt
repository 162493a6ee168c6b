package home.adapters

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.lorrenia.list.YouTubeListView

class MainPagerAdapter(
    fragment: Fragment
) : FragmentStateAdapter(fragment) {

    /**
     * Page index follows this order, and getItemCount is derived from the list size.
     */
    val tabs =
        listOf(
            YouTubeListView.ListTab.RECOMMEND,
            YouTubeListView.ListTab.TRENDING,
            YouTubeListView.ListTab.SUBSCRIPTIONS,
        )

    override fun getItemCount() = tabs.size
}
