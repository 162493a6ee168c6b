/*
 * Draws a horizontally scrollable row of tabs that follows a ViewPager2. setTabs builds each tab
 * as a frame holding a normal layer over which a selected layer is stacked, records their views in
 * tabViews, and makes only the current page's selected layer opaque. Assigning pager registers a
 * page callback. While a page moves, the callback scrolls the strip toward the tab and crossfades
 * the layers of the current and next tabs; once settled, only the selected tab shows its selected
 * layer. updateTabAlpha applies those alphas and slides both layers by a share of the dot width,
 * and tabSelectedUnit hears page selections.
 */
package com.lorrenia.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.collection.ArrayMap
import androidx.core.content.res.ResourcesCompat
import androidx.viewpager2.widget.ViewPager2
import app.player.ui.AppTabOrSpeedClickListener
import com.lorrenia.R

class ViewPagerSlidingTab(context: Context, attrs: AttributeSet?) : HorizontalScrollView(
    context, attrs
) {
    /**
     * Last target computed by scrollToTab, used to skip repeated calls with the same target.
     */
    private var lastScrollX = 0
    /**
     * Called from onPageSelected with the new index and true.
     */
    var tabSelectedUnit: ((index: Int, pagerScroll: Boolean) -> Unit)? = null
    private var pageCallback: ViewPager2.OnPageChangeCallback? = null
    var pager: ViewPager2? = null
        set(value) {
            // The previous callback is removed from the old pager before the new one is stored, so
            // the old pager no longer drives this strip. Assigning null just clears the link.
            pageCallback?.let { field?.unregisterOnPageChangeCallback(it) }
            pageCallback = null
            field = value
            if (value == null) return
            val callback = object : ViewPager2.OnPageChangeCallback() {
                override fun onPageScrollStateChanged(state: Int) {
                    // Only the idle state changes the flag, setting it back to true.
                    if (state == ViewPager2.SCROLL_STATE_IDLE) scrolling = true
                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                    val currentPosition = value.currentItem
                    val currentSelectedItemView = tabContainer.getChildAt(position)
                    val nextSelectedItemView = tabContainer.getChildAt(position + 1)
                    if (scrolling && currentSelectedItemView != null && nextSelectedItemView != null) {
                        // The width difference, halved and scaled by positionOffset, is added to
                        // the current tab's width, and the sum is scaled by positionOffset again.
                        // With widths 100 and 140 at offset 0.5: (40/2)·0.5 = 10, then
                        // (100+10)·0.5 = 55, so the strip scrolls 55 px past the current tab's
                        // left edge.
                        val offset = ((nextSelectedItemView.width - currentSelectedItemView.width) / 2f)
                            .times(positionOffset)
                        val nextSelectedItemViewOffset = currentSelectedItemView.width.plus(offset)
                        scrollToTab(position, (nextSelectedItemViewOffset.times(positionOffset)).toInt())
                        invalidate()
                    }

                    // 1: settled, 2 or 3: scrolling, by whether position is the current item
                    if (scrollState == 1 && positionOffset > 0.0f) {
                        scrollState = if (position == currentPosition) 3 else 2
                    }
                    // dragging is true when the reported position equals the pager's current item.
                    // A change in that flag switches the moving state between 2 and 3.
                    var dragging = false
                    if (position == currentPosition) dragging = true
                    if (scrollState == 3 && !dragging) scrollState = 2
                    else if (scrollState == 2 && dragging) scrollState = 3
                    // Offsets under 0.0001 count as zero. That forces the settled state, so the
                    // full reset below runs instead of an almost invisible crossfade.
                    var tmpPositionOffset = positionOffset
                    if (Math.abs(tmpPositionOffset) < 0.0001f) tmpPositionOffset = 0f
                    if (tmpPositionOffset == 0f) {
                        scrollState = 1
                    }
                    // With scrolling off, only scrollState is tracked here, and the strip and
                    // alphas are left to onPageSelected.
                    if (!scrolling) {
                        return
                    }
                    try {
                        // Settled case: the loop visits indices 0 to tabCount-1. Each tab shows
                        // its normal layer, except position, which shows only its selected layer.
                        if (scrollState == 1) {
                            val tabCount = tabContainer.childCount
                            if (tabCount > 0) {
                                var i = 0
                                while (true) {
                                    updateTabAlpha(
                                        this@ViewPagerSlidingTab,
                                        i,
                                        if (i == position) 0f else 1f,
                                        if (i == position) 1f else 0f
                                    )
                                    if (i + 1 >= tabCount) break
                                    i = i + 1
                                }
                            }
                        } else {
                            // Crossfade between the tab at position and the next one. At offset
                            // 0.25 the current tab's selected layer is 0.75 opaque and the next
                            // tab's is 0.25.
                            if (currentSelectedItemView != null) {
                                updateTabAlpha(
                                    this@ViewPagerSlidingTab,
                                    position,
                                    tmpPositionOffset,
                                    1 - tmpPositionOffset
                                )
                            }
                            if (nextSelectedItemView != null) {
                                updateTabAlpha(
                                    this@ViewPagerSlidingTab,
                                    position + 1,
                                    1 - tmpPositionOffset,
                                    tmpPositionOffset
                                )
                            }
                        }
                    } catch (throwable: Throwable) {
                    }
                }

                override fun onPageSelected(position: Int) {
                    // The listener fires first on every selection. When scrolling is true, the
                    // visual update is left to onPageScrolled; otherwise the strip jumps to the
                    // tab and the alphas are reset as in the settled case.
                    tabSelectedUnit?.invoke(position, true)
                    if (scrolling) return
                    scrollToTab(position, 0)
                    val tabCount = tabContainer.childCount
                    if (tabCount > 0) {
                        var i = 0
                        while (true) {
                            updateTabAlpha(
                                this@ViewPagerSlidingTab,
                                i,
                                if (i == position) 0f else 1f,
                                if (i == position) 1f else 0f
                            )
                            if (i + 1 >= tabCount) break
                            i = i + 1
                        }
                    }
                }
            }
            pageCallback = callback
            value.registerOnPageChangeCallback(callback)
        }
    /**
     * Holds one frame per tab. A frame's child index equals the tab index used by the pager
     * callbacks and by tabViews.
     */
    private val tabContainer: LinearLayout = LinearLayout(context).apply {
        orientation = LinearLayout.HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
    }
    /**
     * Public switch: true lets onPageScrolled move the strip and fade the tabs; false leaves that
     * work to onPageSelected.
     */
    var scrolling = true
    /**
     * 1 while settled, 2 or 3 while the page moves; starts settled.
     */
    private var scrollState = 1

    // key: normal selected normalDot selectedDot normalTitle selectedTitle
    private val tabViews = ArrayList<ArrayMap<String, View>>()

    init {
        addView(tabContainer, FrameLayout.LayoutParams(-1, -1))
        setBackgroundColor(ResourcesCompat.getColor(resources, R.color.main_background, context.theme))
    }

    fun setTabs(vararg tabArray: String) {
        // Clearing both the container and tabViews keeps their indices aligned for the callbacks.
        tabContainer.removeAllViews()
        tabViews.clear()
        val currentIndex = pager?.currentItem ?: 0
        // -2 and -1 are WRAP_CONTENT width and MATCH_PARENT height, shared by both layers and each
        // frame.
        val viewGroupLayoutParams = ViewGroup.LayoutParams(-2, -1)
        var index = 0
        tabArray.forEach { tabName ->
            val normalView = View.inflate(context, R.layout.inflate_pager_tab_normal, null)
            // The starting alphas mirror the settled state for the pager's current item, or for
            // the first tab when no pager is set.
            normalView.alpha = if (index == currentIndex) 0f else 1f
            val normalDot = normalView.findViewById<RelativeLayout>(R.id.dot)
            val normalTitle = normalView.findViewById<TextView>(R.id.title)
            normalTitle.text = tabName

            val selectedView = View.inflate(context, R.layout.inflate_pager_tab_selected, null)
            selectedView.alpha = if (index == currentIndex) 1f else 0f
            val selectedDot = selectedView.findViewById<RelativeLayout>(R.id.dot)
            val selectedTitle = selectedView.findViewById<TextView>(R.id.title)
            selectedTitle.text = tabName

            val container = FrameLayout(context).apply {
                foreground = context.getDrawable(R.drawable.ripple_circular)
                addView(normalView, viewGroupLayoutParams)
                addView(selectedView, viewGroupLayoutParams)
                setOnClickListener(AppTabOrSpeedClickListener(this@ViewPagerSlidingTab, index))
            }

            tabContainer.addView(container, viewGroupLayoutParams)

            tabViews.add(
                ArrayMap<String, View>().apply {
                    put("normal", normalView)
                    put("normalDot", normalDot)
                    put("normalTitle", normalTitle)
                    put("selected", selectedView)
                    put("selectedDot", selectedDot)
                    put("selectedTitle", selectedTitle)
                }
            )
            index += 1
        }
    }

    /**
     * tabPosition must index an existing child of tabContainer. paddingLeft is subtracted except
     * for the first tab at zero offset, and an unchanged result returns early.
     */
    fun scrollToTab(tabPosition: Int, positionOffset: Int) {
        val tabStrip = tabContainer
        var newScrollX = tabStrip.getChildAt(tabPosition).left + positionOffset
        if (tabPosition > 0 || positionOffset > 0) {
            newScrollX -= paddingLeft
        }
        if (newScrollX == lastScrollX) {
            return
        }
        lastScrollX = newScrollX
        val tabWidth = tabStrip.getChildAt(tabPosition).width
        val overScrollLeft = tabStrip.getChildAt(tabPosition).left + positionOffset
        // The half-width terms cancel, so the smooth scroll goes to the tab's left edge plus
        // positionOffset. The padding-adjusted value only feeds the early-return check.
        smoothScrollTo(overScrollLeft + tabWidth / 2 - tabWidth / 2, 0)
    }

    companion object {
        const val defaultIndex = 0

        /**
         * Sets the alpha of both layers and their dots for one tab, then shifts both layers left
         * by the normal dot's layout width scaled by normalAlphaValue. A 12 px dot at normal alpha
         * 1 gives a -12 margin, and alpha 0 gives no shift. The margin cast holds because the
         * layers were added to a FrameLayout.
         */
        fun updateTabAlpha(
            tab: ViewPagerSlidingTab,
            selectedPosition: Int,
            normalAlphaValue: Float,
            selectedAlphaValue: Float
        ) {
            val normalView = tab.tabViews[selectedPosition]["normal"]!!
            val normalDotView = tab.tabViews[selectedPosition]["normalDot"]!!
            val selectedView = tab.tabViews[selectedPosition]["selected"]!!
            val selectedDotView = tab.tabViews[selectedPosition]["selectedDot"]!!
            normalView.alpha = normalAlphaValue
            normalDotView.alpha = normalAlphaValue
            selectedView.alpha = selectedAlphaValue
            selectedDotView.alpha = selectedAlphaValue
            val offset = (-normalDotView.layoutParams.width * normalAlphaValue).toInt()
            (normalView.layoutParams as ViewGroup.MarginLayoutParams).leftMargin = offset
            normalView.requestLayout()
            (selectedView.layoutParams as ViewGroup.MarginLayoutParams).leftMargin = offset
            selectedView.requestLayout()
        }
    }
}
