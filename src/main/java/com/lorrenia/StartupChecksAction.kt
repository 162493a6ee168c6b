/*
 * On startup, this forces a push token update whenever the stored app version changes. It then
 * fetches a new token from Firebase Messaging or refreshes the stored one. All checks run inside a
 * PushTokenRegistrar built for the activity, which the fetch path passes with its trigger to the
 * dispatcher that receives the token task's completion.
 */
package com.lorrenia

import app.dispatch.AppMultiEventDispatcher
import app.imageutil.AppPreferences
import app.update.PushTokenInserter
import app.update.PushTokenRegistrar
import app.update.PushTokenTrigger
import com.google.firebase.messaging.FirebaseMessaging

class StartupChecksAction(private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        val setting = AppPreferences.getInstance(activity)
        PushTokenRegistrar(activity)
            .apply {
                // The version is stored before the flag is set, so this block runs only once after
                // each version change; later starts reach the check below only if the flag is
                // still set.
                if (!setting.lastAppVersion.equals("2.10")) {
                    setting.lastAppVersion = "2.10"
                    setting.setPushTokenUpdate(true)
                }

                if (setting.shouldPushTokenUpdate()) {
                    // With no stored token a new one is requested asynchronously; otherwise the
                    // stored token goes to PushTokenInserter.
                    if (setting.pushToken.isEmpty()) {
                        val trigger = PushTokenTrigger(this)
                        FirebaseMessaging.getInstance().token
                            .addOnCompleteListener(AppMultiEventDispatcher(this, trigger))
                    } else {
                        PushTokenInserter(activity)
                            .refresh()
                    }
                }
            }
    }
}
