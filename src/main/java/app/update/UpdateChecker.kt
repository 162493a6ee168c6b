/*
 * Starts an in-app update through the Play app update manager, using the update type saved in
 * preferences. appUpdateInfo must be assigned before startUpdate runs; otherwise reading the
 * lateinit field throws, and the catch turns that into onFailed. Once the flow starts, one
 * install-state listener replaces any previous one.
 */
package app.update

import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.AppUpdateType
import com.lorrenia.MainActivity
import com.lorrenia.provider.PrefProvider
import app.imageutil.AppPreferences

class UpdateChecker(@JvmField val context: MainActivity) : TimedBase() {
    private val updateManagerLazy = lazy {
        AppUpdateManagerFactory.create(context)
    }
    lateinit var appUpdateInfo: AppUpdateInfo
    var installType = -1
    @JvmField var onFailed: (() -> Unit)? = null
    private var installListener: InstallStateListener? = null

    fun getManager(): AppUpdateManager = updateManagerLazy.value

    fun startUpdate() {
        // Stored update type: 0 flexible, 1 immediate; anything else is ignored.
        val updateType = PrefProvider.getInt(AppPreferences.getInstance(context).context, "latest_app_update_type", 0)
        // A saved value other than the flexible or immediate constant returns without starting an
        // update or calling onFailed.
        val type = if (updateType == AppUpdateType.FLEXIBLE) {
            AppUpdateType.FLEXIBLE
        } else {
            if (updateType != AppUpdateType.IMMEDIATE) {
                return
            }
            AppUpdateType.IMMEDIATE
        }
        installType = type
        try {
            getManager().startUpdateFlowForResult(appUpdateInfo, type, context, 8005)
            // Unregistering first keeps repeated calls from leaving several listeners registered.
            installListener?.let { getManager().unregisterListener(it) }
            installListener = InstallStateListener(this).also { getManager().registerListener(it) }
        } catch (e: Throwable) {
            onFailed?.invoke()
        }
    }
}
