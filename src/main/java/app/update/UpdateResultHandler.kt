/*
 * Handles the version-check result. On success with an available update, it chooses immediate over
 * flexible, saves that type and hands off to the checker's startUpdate. An error, a missing
 * response, no available update, or an update that is neither immediate nor flexible all invoke
 * onFailed.
 */
package app.update

import com.google.android.play.core.install.model.AppUpdateType
import com.lorrenia.provider.PrefProvider
import com.lorrenia.response.VersionCheckResponse
import app.imageutil.AppPreferences

class UpdateResultHandler(private val checker: UpdateChecker) :
    Function2<VersionCheckResponse?, Throwable?, Unit> {

    override fun invoke(response: VersionCheckResponse?, error: Throwable?) {
        if (error == null && response != null && response.available) {
            var updateType = AppUpdateType.IMMEDIATE
            if (!response.immediate) {
                updateType = if (response.flexible) {
                    AppUpdateType.FLEXIBLE
                } else {
                    checker.onFailed?.invoke()
                    return
                }
            }
            checker.installType = updateType
            val preferences = AppPreferences.getInstance(checker.context)
            // Saving is required because startUpdate ignores installType and reads only this
            // preference.
            PrefProvider.putInt(preferences.context, "latest_app_update_type", updateType)
            checker.startUpdate()
        } else {
            checker.onFailed?.invoke()
        }
    }
}
