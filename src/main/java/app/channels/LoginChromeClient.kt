package app.channels

import android.graphics.Bitmap
import android.webkit.WebChromeClient

class LoginChromeClient : WebChromeClient() {
    /**
     * Falls back to a 1×1 RGB_565 bitmap, so a non-null poster is always returned.
     */
    override fun getDefaultVideoPoster(): Bitmap = (super.getDefaultVideoPoster() ?: Bitmap.createBitmap(1, 1, Bitmap.Config.RGB_565))
}
