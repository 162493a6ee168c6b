/*
 * Configures Glide for the whole app so that loaded images are cached on disk in the app's
 * internal cache directory.
 */
package com.lorrenia

import android.content.Context
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory
import com.bumptech.glide.module.AppGlideModule

class LorreNiaGlideModule : AppGlideModule() {
    /**
     * The size limit is given in bytes: 500 × 1024 × 1024 = 524,288,000.
     */
    override fun applyOptions(context: Context, builder: GlideBuilder) {
        // 500 MB disk cache.
        builder.setDiskCache(InternalCacheDiskCacheFactory(
            context,
            500L * 1024 * 1024
        ))
    }
}
