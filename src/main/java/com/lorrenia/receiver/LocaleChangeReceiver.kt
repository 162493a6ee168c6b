/*
 * On a locale change, requests a push token check, clears the in-memory and saved premium
 * invitation status, then rebuilds that status in the background.
 */
package com.lorrenia.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.premium.PremiumInvitationRepository
import app.update.PushTokenInserter
import app.util.createScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.imageutil.AppPreferences

class LocaleChangeReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        val ctx = context ?: return
        PushTokenInserter(ctx).requestCheck(false) { }
        try {
            // The inner try lets the refresh below still launch when clearing the cache fails.
            try {
                PremiumInvitationRepository.cachedStatus = null
                AppPreferences.getInstance(ctx).saveCachedPremiumInvitationStatus(null)
            } catch (_: Throwable) {
            }
            // onReceive returns without waiting, so prepareStatus runs on the IO dispatcher after
            // the broadcast has been handled.
            createScope(Dispatchers.IO).launch {
                PremiumInvitationRepository.prepareStatus(ctx)
            }
        } catch (_: Throwable) {
        }
    }
}
