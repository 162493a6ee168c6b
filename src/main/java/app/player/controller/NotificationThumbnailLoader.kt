package app.player.controller

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.Glide

/**
 * Loads the notification's thumbnail; blocks, so it runs off the main thread. Null when the image
 * cannot be had.
 */
class NotificationThumbnailLoader(private val url: String, private val context: Context) {
    fun load(): Bitmap? = runCatching {
        Glide.with(context.applicationContext).asBitmap().load(url).submit().get()
    }.getOrNull()
}
