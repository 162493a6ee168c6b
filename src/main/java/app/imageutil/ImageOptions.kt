/*
 * Provides one lazily created transition option set, using the memory transition strategy, for
 * ImageLoader's masked loads.
 */
package app.imageutil

import app.ui.TransitionFactory
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

object ImageOptions {

    val options: Lazy<DrawableTransitionOptions> = lazy {
        DrawableTransitionOptions().apply { transition(TransitionFactory.MEMORY_STRATEGY) }
    }


}
