package com.lorrenia

import android.content.Context
import b4.AppGlideModule
import h3.GlideBuilder
import p3.g_2

class LorreNiaGlideModule : AppGlideModule() {
    /**
     * Size is 524,288,000 bytes; the L suffix keeps larger values from overflowing Int.
     */
    override fun applyOptions(context: Context, builder: GlideBuilder) {
        // 500 MB disk cache.
        builder.setDiskCache(g_2(
            context,
            500L * 1024 * 1024
        ))
    }
}
