package com.lorrenia.widget

import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearSmoothScroller

class SlowSmoothScroller(context: Context) : LinearSmoothScroller(context) {
    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
        // Milliseconds per pixel, for example 160 dpi × 30 / 1000 = 4.8 ms.
        return displayMetrics.densityDpi * 30 / 1000f
    }
}
