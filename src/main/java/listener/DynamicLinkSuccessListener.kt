package listener

import app.fragment.BaseFragment
import app.landing.DynamicLinkResult
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.dynamiclinks.PendingDynamicLinkData
import com.lorrenia.MainActivity
import com.lorrenia.ViewUtilsHolder

/**
 * Lands on the dynamic link, if the intent carried one, then continues the startup chain, as
 * MainActivity.handleIncomingIntent does for a plain deep link.
 */
class DynamicLinkSuccessListener(
    private val startup: (() -> Unit)?,
    private val activity: MainActivity,
    private val isFromOnNewIntent: Boolean
) : OnSuccessListener<PendingDynamicLinkData?> {
    override fun onSuccess(data: PendingDynamicLinkData?) {
        try {
            data?.link?.let { link ->
                val result = DynamicLinkResult(link)
                result.isFromOnNewIntent = isFromOnNewIntent
                (ViewUtilsHolder.currentFragment(activity) as? BaseFragment<*>)?.navigate(result.convertTo())
            }
            startup?.invoke()
        } catch (e: Throwable) {
        }
    }
}
