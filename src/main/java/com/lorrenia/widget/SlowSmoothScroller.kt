package com.lorrenia.widget

import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearSmoothScroller

class SlowSmoothScroller(context: Context) : LinearSmoothScroller(context) {
    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
        // Milliseconds per pixel: 160 dpi × 30 / 1000 = 4.8 ms at 160 dpi, scaled inversely with density.
        return DisplayMetrics.DENSITY_DEFAULT * 30 / 1000f * DisplayMetrics.DENSITY_DEFAULT / displayMetrics.densityDpi
    }
}
