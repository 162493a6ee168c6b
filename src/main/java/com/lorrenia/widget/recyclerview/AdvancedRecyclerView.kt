package com.lorrenia.widget.recyclerview

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import app.recycler.ScrollListener

/**
 * RecyclerView that keeps a running scroll total for [scrollUnit] and shows its scrollbar only at
 * either end of the list (see ScrollListener).
 */
class AdvancedRecyclerView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {
    var scroll = 0
    val scrolled = IntArray(1)
    var scrollUnit: ((Int) -> Unit)? = null

    init {
        addOnScrollListener(ScrollListener(this))
    }

    fun setScrollbarVisible(visible: Boolean) {
        isVerticalScrollBarEnabled = visible
        isHorizontalScrollBarEnabled = visible
    }
}
