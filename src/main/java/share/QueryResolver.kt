/*
 * Describes one share target activity by package, activity class and MIME type, plus its label,
 * icon and last-use time in epoch milliseconds, with -1 when no time is known. The @Expose flags
 * keep the icon out of JSON. toShareIntent builds an explicit ACTION_SEND intent for that exact
 * component.
 */
package share

import android.content.ComponentName
import android.content.Intent
import android.graphics.drawable.Drawable
import androidx.core.os.bundleOf
import com.google.gson.annotations.Expose

data class QueryResolver(
        @Expose(serialize = true, deserialize = true)
        val packageName: String,
        @Expose(serialize = true, deserialize = true)
        val mimeType: String,
        @Expose(serialize = true, deserialize = true)
        val activityName: String,
        @Expose(serialize = true, deserialize = true)
        @JvmField
        val appName: String,
        @Expose(serialize = false, deserialize = false)
        @JvmField
        var icon: Drawable? = null,

        @Expose(serialize = true, deserialize = true)
        var lastResolvedAt: Long = -1L
) {
    fun toShareIntent(vararg extras: Pair<String, Any?>): Intent {
        val intent = Intent()
        intent.component = ComponentName(packageName, activityName)
        intent.type = mimeType
        intent.setPackage(packageName)
        intent.action = Intent.ACTION_SEND
        // Each pair becomes one extra; bundleOf rejects value types a Bundle cannot hold.
        intent.putExtras(bundleOf(*extras))
        return intent
    }
}
