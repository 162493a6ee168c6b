/*
 * Fills a dynamic link builder so the given URI serves as both the deep link and the Android
 * fallback URL, under a fixed domain prefix and with a minimum app version.
 */
package app.premium

import android.net.Uri
import com.google.firebase.dynamiclinks.DynamicLink
import com.google.firebase.dynamiclinks.ktx.androidParameters
import kotlin.jvm.internal.Lambda

class DynamicLinkBuilder(
    private val uri: Uri
): Lambda<Unit>(1), (DynamicLink.Builder) -> Unit {
    override fun invoke(p1: DynamicLink.Builder) {
        p1.setLink(uri)
        p1.setDomainUriPrefix("https://links.example")
        p1.androidParameters {
            setMinimumVersion(39)
            setFallbackUrl(uri)
        }
    }
}
