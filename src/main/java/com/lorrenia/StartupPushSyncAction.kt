/*
 * Runs the push-setting sync that onCreate installs as the update checker's failure callback, with
 * StartupChecksAction as the callback run after it.
 */
package com.lorrenia

import app.dispatch.AppDelegatingCallback
import com.google.firebase.messaging.FirebaseMessaging
import com.lorrenia.provider.PrefProvider
import app.imageutil.AppPreferences
import app.update.RemotePushSync

class StartupPushSyncAction(val activity: MainActivity) : Function0<Unit> {
    override fun invoke() {
        val remotePushSync = RemotePushSync(activity)
        val startupChecksAction = StartupChecksAction(activity)
        remotePushSync.callback = startupChecksAction

        val appDatabase = AppPreferences.getInstance(remotePushSync.context)
        // If the setting is already synced, the sync is skipped and StartupChecksAction runs
        // directly. Otherwise a token is fetched first when none is stored, and a stored token is
        // synced right away.
        if (PrefProvider.getBoolean(appDatabase.context, "isRemotePushSettingValueSynced", false)) {
            remotePushSync.callback?.invoke()
        } else {
            if (AppPreferences.getInstance(remotePushSync.context).pushToken.length == 0) {
                // No stored push token yet: fetch it first
                FirebaseMessaging.getInstance().token
                    .addOnCompleteListener(AppDelegatingCallback(remotePushSync))
            } else {
                AppPreferences.getInstance(remotePushSync.context).pushToken
                remotePushSync.syncRemotePush()
            }
        }
    }
}
