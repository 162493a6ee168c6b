/*
 * Drives the home feed list, where each entry pairs a view type with its model. Type 1 holds
 * banners for an auto-scrolling pager, type 2 subscribed channels for a horizontal row, type 0 one
 * video item, and any other type a premium item. State carries across binding and recycling:
 * savedPagerPosition keeps the banner page between detach and attach, and savedScrollState keeps
 * the channel row's scroll between scroll or recycle and the next bind.
 */
package home.adapters

import android.os.Parcelable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding2.BaseBinding
import app.binding2.ChannelsBindingBase
import app.binding2.ListItemBindingBase
import app.binding2.PagerIndicatorBindingBase
import com.lorrenia.R
import com.lorrenia.list.YouTubeListItem
import com.lorrenia.response.BannerResponse
import com.lorrenia.widget.InfiniteViewPager
import app.binding.EventBus
import app.recycler.AnnotatedItemCallback
import app.events.LoginStateChangedEvent
import app.imageutil.setElevationCompat
import app.imageutil.setMargins
import app.imageutil.setOnSafeClickListener
import app.imageutil.setVisibility
import app.channels.SubscribedChannel
import premium.PremiumItem
import app.webactions.ParentTouchInterceptor
import app.webactions.SpacingItemDecoration
import app.player.ui.AppClickHandler
import app.util.dpToPx
import java.util.Objects

class HomeFeedAdapter : ListAdapter<Pair<Int, Any>,
    RecyclerView.ViewHolder>(AnnotatedItemCallback()) {

    /**
     * Set to true when a bind reaches one of the last five positions; nothing in this adapter sets
     * it back to false.
     */
    var loadingMore = false

    /**
     * The banner pager's data position, recorded on detach and applied on the next attach; the
     * adapter holds one value, not one per holder.
     */
    private var savedPagerPosition: Int = 0

    /**
     * Layout-manager state of the channel row. The scroll listener and recycling write it, and
     * binding reads it to restore the row. It stays null until one of those writes happens.
     */
    var savedScrollState: Parcelable? = null

    /**
     * A single instance is shared by every channel section holder and is added to each row as an
     * item touch listener.
     */
    val touchInterceptor = ParentTouchInterceptor(true)

    override fun getItemViewType(position: Int) = getItem(position).first

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val model = getItem(position).second
        if (holder is YoutubeBannerViewHolder) {
            // This cast is unchecked, so a type 1 entry must hold a list of BannerResponse.
            val items = model as MutableList<BannerResponse>
            with(holder.binding) {
                // A new BannerDelegate is created on every bind, so the pager always starts with
                // freshly added items.
                val bannerAdapter = BannerDelegate()
                banner.adapter = bannerAdapter
                singleTextIndicator.setInfiniteViewPager(banner)
                singleTextIndicator.setVisibility(items.size > 1)
                bannerAdapter.addItems(items)
                banner.startAutoScroll()
                banner.setClipToOutline(true)
                setElevationCompat(banner, 8f, 24f)
                setItems(items)
                executePendingBindings()
            }
        } else if (holder is VideoListViewHolder) {
            val item = model as YouTubeListItem
            val binding = holder.binding
            setElevationCompat(holder.itemView, 8f, 24f)
            holder.itemView.setClipToOutline(true)
            // Only the row at position 0 gets a 12dp bottom margin. Every other row resets it to 0
            // so that a recycled view does not keep it.
            if (position == 0) {
                holder.itemView.setMargins(
                    bottom = 12f.dpToPx(binding.root.context)
                )
            } else {
                holder.itemView.setMargins(bottom = 0f)
            }

            binding.setViewModel(item)
            binding.executePendingBindings()
        } else if (holder is ChannelSectionViewHolder) {
            val items = model as MutableList<SubscribedChannel>
            holder.binding.viewMore.tag = items
            // The tag holds the whole channel list, which the view-more click passes on through
            // ListTagClickHandler.
            holder.binding.viewMore.setOnSafeClickListener(handler = ListTagClickHandler)
            val channelsAdapter = SubscribedChannelsAdapter(items)
            val channelList = holder.binding.channelList
            channelList.setAdapter(channelsAdapter)
            channelList.layoutManager = LinearLayoutManager(
                holder.binding.root.context,
                LinearLayoutManager.HORIZONTAL,
                false
            )
            // Removes the decoration left by an earlier bind so spacing is not added twice. On the
            // first bind there is no decoration, and the thrown error is ignored.
            try {
                channelList.removeItemDecorationAt(0)
            } catch (e: Throwable) {
            }
            val normalMargin =
                holder.binding.root.context.resources.getDimensionPixelSize(R.dimen.subscribed_channels_margin)
            val lastMargin =
                holder.binding.root.context.resources.getDimensionPixelSize(R.dimen.subscribed_channels_last_end_margin)
            channelList.addItemDecoration(
                SpacingItemDecoration(
                    false,
                    edgeSpacing = normalMargin,
                    innerSpacing = lastMargin
                )
            )
            // Removing the interceptor before adding it keeps it registered only once on a row
            // that is bound again.
            channelList.removeOnItemTouchListener(holder.preventTouchIntercept)
            channelList.addOnItemTouchListener(holder.preventTouchIntercept)
            // The listener of an earlier bind is cleared, so one listener saves each scroll.
            channelList.clearOnScrollListeners()
            holder.binding.channelList.addOnScrollListener(
                ChannelSectionScrollListener(holder)
            )
            // A saved state restores the previous scroll, and without one the row starts at its
            // first channel. The state comes from whichever channel row wrote it last.
            try {
                if (savedScrollState != null) {
                    holder.findLayoutManager()?.onRestoreInstanceState(savedScrollState)
                } else {
                    holder.binding.channelList.scrollToPosition(0)
                }
            } catch (e: Throwable) {
            }
            // ChannelSectionScrollListener calls this on each scroll state change, storing the
            // row's current state for the next bind.
            holder.scrollListener = {
                Objects.toString(it)
                savedScrollState = it
            }
        } else if (holder is PremiumBannerViewHolder) {
            val item = model as PremiumItem
            holder.binding.root.tag = item
            holder.binding.root.setOnClickListener(AppClickHandler(holder))
        }

        // With 20 items, binding any of positions 15 to 19 sets loadingMore and posts the event,
        // once for each such bind.
        if ((position >= itemCount - 1) || (position >= itemCount - 5)) {
            loadingMore = true
            EventBus.post(LoginStateChangedEvent())
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            1 -> YoutubeBannerViewHolder(
                PagerIndicatorBindingBase.inflate(
                    layoutInflater,
                    parent,
                    false
                )
            )

            2 -> {
                val binding = ChannelsBindingBase.inflate(
                    layoutInflater,
                    parent,
                    false
                )
                ChannelSectionViewHolder(touchInterceptor, binding)
            }

            0 -> {
                val binding = ListItemBindingBase.inflate(
                    layoutInflater,
                    parent,
                    false
                )
                VideoListViewHolder(binding)
            }

            else -> {
                val binding = BaseBinding.inflate(
                    layoutInflater,
                    parent,
                    false
                )
                PremiumBannerViewHolder(binding)
            }
        }
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        if (holder is YoutubeBannerViewHolder) {
            // Detaching pauses auto-scroll and records the pager's current position.
            holder.binding.banner.stopAutoScroll(InfiniteViewPager.AutoScrollState.PAUSED_BY_USER)
            savedPagerPosition = holder.binding.banner.currentPosition
        }
    }

    /**
     * Attaching moves the pager back to the recorded position and restarts auto-scroll.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        if (holder is YoutubeBannerViewHolder) {
            val pager = holder.binding.banner
            // The position is restored only when the pager's adapter loops. Otherwise only
            // auto-scroll restarts.
            pager.adapter?.let { adapter ->
                if (adapter.isLooping) {
                    val currentDataPosition = savedPagerPosition
                    // offset the saved data position into the middle of the looping range
                    val currentContinuousPosition =
                        currentDataPosition + if (adapter.isLooping) {
                            // The pager moves to the saved position plus the constant minus
                            // toDataPosition of the constant. For example, with toDataPosition
                            // giving 3 and a saved position of 2, the target is the constant minus
                            // 1.
                            1073741823 - adapter.toDataPosition(1073741823)
                        } else 0
                    pager.binding.pagerView.setCurrentItem(currentContinuousPosition, false)
                }
            }
            holder.binding.banner.startAutoScroll()
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        if (holder is ChannelSectionViewHolder) {
            try {
                // Saves the row's scroll before the holder is reused, then clears its listener so
                // the recycled holder stops writing savedScrollState until it is bound again.
                val offset = holder.findLayoutManager()?.onSaveInstanceState()
                savedScrollState = offset
                holder.scrollListener = null
            } catch (e: Throwable) {
            }
        }
    }

    class YoutubeBannerViewHolder(
        val binding: PagerIndicatorBindingBase
    ) : RecyclerView.ViewHolder(binding.root)

    class VideoListViewHolder(
        val binding: ListItemBindingBase
    ) : RecyclerView.ViewHolder(binding.root)

    class ChannelSectionViewHolder(
        val preventTouchIntercept: ParentTouchInterceptor,
        val binding: ChannelsBindingBase
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Receives the row's layout-manager state from ChannelSectionScrollListener. It is set on
         * bind and cleared on recycle.
         */
        var scrollListener: ((Parcelable?) -> Unit)? = null

        /**
         * Returns null until the first bind assigns a horizontal LinearLayoutManager.
         */
        fun findLayoutManager(): RecyclerView.LayoutManager? {
            return binding.channelList.layoutManager
        }
    }

    class PremiumBannerViewHolder(
        val binding: BaseBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        companion object {
            const val VIEW_TYPE = 0
        }
    }
}
