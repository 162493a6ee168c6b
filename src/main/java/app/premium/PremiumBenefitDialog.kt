/*
 * A full-screen, non-cancelable dialog promoting premium benefits. Its companion isShowing flag is
 * set in show and cleared in dismiss, so other code can check whether it is up. Show also logs an
 * impression event and stores a preference marking today's impression. The confirm button runs
 * onDismissCallback and then dismisses, while the close button only dismisses.
 */
package app.premium

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import android.view.Window
import analytics.Analytics
import analytics.AnalyticsEvent
import com.lorrenia.R
import com.lorrenia.provider.PrefProvider
import app.binding2.DialogBaseBinding
import app.imageutil.AppPreferences
import window.WindowUtils

class PremiumBenefitDialog(context: Context): Dialog(context, R.style.DialogTheme) {
    companion object {
        /**
         * Shared by every instance, so dismissing any one of them clears it.
         */
        var isShowing = false
            private set
    }

    var onDismissCallback: (() -> Unit)? = null

    override fun dismiss() {
        try {
            PremiumBenefitDialog.isShowing = false
            super.dismiss()
        } catch (e: Throwable) {}
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val binding = DialogBaseBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)

        try {
            window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            window!!.attributes.windowAnimations = R.style.NewAppReleaseNoticeDialogAnimation
            WindowUtils.applyStyle(window!!)
        } catch (e: Throwable) {}

        // Outside touches and back presses are both disabled, so the user can leave only through
        // the two buttons.
        setCanceledOnTouchOutside(false)
        setCancelable(false)

        binding.confirmButton.setOnClickListener {
            onDismissCallback?.invoke()
            dismiss()
        }
        binding.closeButton.setOnClickListener {
            dismiss()
        }
    }

    override fun show() {
        try {
            // The flag, event and preference are set before super.show, so they are recorded even
            // if showing the window then throws.
            PremiumBenefitDialog.isShowing = true
            Analytics.logEvent(Analytics.createEvent(AnalyticsEvent.PREMIUM_BENEFIT_POPUP_IMPRESSION))
            PrefProvider.putBoolean(AppPreferences.getInstance(context).context, "isPremiumPopUpImpressedToday", true)
            super.show()
        } catch (e: Throwable) {}
    }
}
