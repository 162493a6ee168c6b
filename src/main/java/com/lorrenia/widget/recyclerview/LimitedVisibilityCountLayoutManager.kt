package com.lorrenia.widget.recyclerview

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Vertical list whose rows share the list height, so exactly [visibleCount] rows show at once.
 */
class LimitedVisibilityCountLayoutManager(context: Context, private val visibleCount: Int) : LinearLayoutManager(context) {
    override fun checkLayoutParams(lp: RecyclerView.LayoutParams): Boolean {
        lp.height = (height - paddingTop - paddingBottom) / visibleCount
        return true
    }
}
