/*
 * Loads image URLs into ImageViews through Glide in two ways. The masked path clears the view,
 * skips the memory cache, caches everything on disk and uses the shared transition from
 * ImageOptions. Given a mask, it scales the bitmap to cover a square, center-crops it and keeps
 * only pixels where the mask is opaque. The plain path uses a remote transition and ignores any
 * thrown error.
 */
package app.imageutil

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.drawable.Drawable
import android.widget.ImageView
import app.ui.TransitionFactory
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import java.nio.charset.Charset
import java.security.MessageDigest

object ImageLoader {


    @JvmStatic
    @SuppressLint("CheckResult")
    fun loadCircleImage(imageView: ImageView, url: String?, maskDrawable: Drawable?) {
        // Clearing first keeps an earlier image from staying visible while this request loads.
        imageView.setImageBitmap(null)

        Glide.with(imageView.context)
                .load(url)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transition(ImageOptions.options.value)
        .let { requestBuilder ->
            maskDrawable?.let {
                requestBuilder.transform(object : BitmapTransformation() {
                    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
                        // The key bytes are the same constant whatever mask is passed.
                        messageDigest.update("loadImage".toByteArray(Charset.forName("UTF-8")))
                    }

                    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
                        return try {
                            // The square side is the larger target side; e.g. target 200x100 and
                            // source 400x300 give itemWidth 200 and scale 200/300, so the scaled
                            // bitmap is 266x200 and covers the square.
                            val itemWidth = Math.max(outWidth, outHeight)
                            val scale = itemWidth.toFloat() / Math.min(toTransform.width, toTransform.height)

                            val scaleWidth = (scale * toTransform.width).toInt()
                            val scaleHeight = (scale * toTransform.height).toInt()

                            val scaledBitmap = Bitmap.createScaledBitmap(toTransform, scaleWidth, scaleHeight, true)
                            // Offsets center the crop: for 266x200, x is (266-200)/2 = 33 and y is
                            // 0; max keeps them non-negative when truncation leaves a side below
                            // itemWidth.
                            val x = Math.max(0, ((-itemWidth + scaledBitmap.width) / 2f).toInt())
                            val y = Math.max(0, ((-itemWidth + scaledBitmap.height) / 2f).toInt())

                            // Capping by the scaled size keeps the crop inside the bitmap when a
                            // side rounded down.
                            val cropped = Bitmap.createBitmap(scaledBitmap, x, y, Math.min(scaledBitmap.width, itemWidth), Math.min(scaledBitmap.height, itemWidth))
                            val output = Bitmap.createBitmap(cropped.width, cropped.height, Bitmap.Config.ARGB_8888)

                            val canvas = Canvas(output)

                            val paint = Paint(Paint.ANTI_ALIAS_FLAG).also { it.isAntiAlias = true }

                            // Adding zero leaves the size the same as cropped.
                            val bitmapWithBorder = Bitmap.createScaledBitmap(cropped, cropped.width + 0, cropped.height + 0, true)
                            canvas.drawBitmap(bitmapWithBorder, 0f, 0f, paint)

                            // The mask drawable's alpha decides which pixels of the image stay visible
                            maskDrawable.setBounds(0, 0, itemWidth, itemWidth)
                            val maskBitmap = Bitmap.createBitmap(itemWidth, itemWidth, Bitmap.Config.ARGB_8888)
                            maskDrawable.draw(Canvas(maskBitmap))

                            // DST_IN keeps the drawn image only where the mask has alpha, scaling
                            // each pixel's alpha by the mask's.
                            paint.setXfermode(PorterDuffXfermode(PorterDuff.Mode.DST_IN))
                            canvas.drawBitmap(maskBitmap, 0f, 0f, paint)

                            output
                        } catch (e: Throwable) {
                            // Any failure falls back to the untransformed source bitmap.
                            toTransform
                        }
                    }
                })
            }

            requestBuilder.into(imageView)
        }
    }

    @JvmStatic
    fun loadImage(imageView: ImageView, url: String) {
        // Any exception while building or starting the request is swallowed, leaving the view
        // unchanged.
        try {
            Glide.with(getActivityContext(imageView))
                    .load(url)
                    .transition(DrawableTransitionOptions().apply { transition(TransitionFactory.REMOTE_STRATEGY) })
                    .skipMemoryCache(true)
                    .into(imageView)
        } catch (e: Throwable) {
            // Load failures are ignored
        }
    }
}
