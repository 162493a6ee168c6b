/*
 * Marks remote push as synced before sending, then forces a token upload and runs the callback
 * once it ends, success or not.
 */
package app.update

import android.content.Context
import com.lorrenia.provider.PrefProvider
import app.imageutil.AppPreferences

class RemotePushSync(val context: Context) : TimedBase() {
    var callback: (() -> Unit)? = null

    fun syncRemotePush() {
        PrefProvider.putBoolean(AppPreferences.getInstance(context).context, "isRemotePushSettingValueSynced", true)
        PushTokenInserter(context).requestCheck(true) {
            callback?.invoke()
        }
    }
}
