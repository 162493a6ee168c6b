package com.lorrenia

import app.dispatch.DelegatingCallback
import com.google.firebase.messaging.FirebaseMessaging
import com.lorrenia.provider.PrefProvider
import extensions.ContextExtensions
import app.update.RemotePushSync

/**
 * Chain: push-setting sync, then StartupChecksAction, which runs directly once the sync flag is
 * set.
 */
class StartupPushSyncAction(val activity: MainActivity) : Function0<Unit> {
    override fun invoke() {
        val remotePushSync = RemotePushSync(activity)
        val startupChecksAction = StartupChecksAction(activity)
        remotePushSync.callback = startupChecksAction

        val appDatabase = ContextExtensions.getAppDatabase(remotePushSync.context)
        if (PrefProvider.getBoolean(appDatabase.context, "isRemotePushSettingValueSynced", false)) {
            remotePushSync.callback?.invoke()
        } else {
            // With no stored token, FirebaseMessaging fetches one and its completion goes to
            // remotePushSync; otherwise it syncs at once.
            if (ContextExtensions.getAppDatabase(remotePushSync.context).getPushToken().length == 0) {
                // No stored push token yet: fetch it first
                FirebaseMessaging.getInstance().token
                    .addOnCompleteListener(DelegatingCallback(remotePushSync))
            } else {
                ContextExtensions.getAppDatabase(remotePushSync.context).getPushToken()
                remotePushSync.sync()
            }
        }
    }
}
