/*
 * Shows a full-screen release notice for an AppChangeNotice that neither the back key nor outside
 * taps can close. onCreate inflates the layout through data binding, styles the window, adds a
 * character to the title text and gives two views a ReleasedPopupClickListener that share one
 * class and differ by index. show logs an analytics open event before displaying. Nothing in this
 * class calls onAction or onDismiss; callers or the click listener set and use them.
 */
package app.ui

import analytics.Analytics
import analytics.AnalyticsEvent
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import com.lorrenia.R
import com.lorrenia.response.AppChangeNotice
import app.binding2.StoreDialogBindingBase
import androidx.databinding.DataBindingUtil
import window.WindowUtils

class AppReleaseNoticeDialog(
    context: Context,
    @JvmField val appChangeNotice: AppChangeNotice
) : Dialog(context, R.style.DialogTheme) {
    @JvmField
    var onAction: ((AppChangeNotice) -> Unit)? = null
    @JvmField
    var onDismiss: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = DataBindingUtil.inflate<StoreDialogBindingBase>(layoutInflater, R.layout.new_app_release_notice_dialog, null, false)

        // requestWindowFeature has to run before setContentView, because Android rejects window
        // features once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(binding.root)

        window!!.setGravity(Gravity.CENTER)
        window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        try {
            // Any failure while setting the animation style is swallowed, so the dialog still
            // opens with the theme's default animation.
            window!!.attributes.windowAnimations = R.style.NewAppReleaseNoticeDialogAnimation
        } catch (error: Throwable) {
        }

        WindowUtils.applyStyle(window!!)

        setCanceledOnTouchOutside(false)
        // With both flags off, the dialog closes only through its click listeners or an explicit
        // dismiss.
        setCancelable(false)

        try {
            val titleText = binding.titleText.text
            // Appends a space and a surrogate-pair character to whatever title text the layout
            // already holds.
            binding.titleText.text = "${titleText} \uD83C\uDF89"
        } catch (error: Throwable) {
        }

        // Index 0 marks the store container and index 1 the header, so the shared listener knows
        // which view was tapped.
        binding.moveToStoreContainer.setOnClickListener(ReleasedPopupClickListener(this, 0))
        binding.headerText.setOnClickListener(ReleasedPopupClickListener(this, 1))
    }

    override fun show() {
        try {
            // The event is logged before super.show. Any throwable from either call is swallowed,
            // so a failed show gives no error to the caller.
            Analytics.logEvent(Analytics.createEvent(AnalyticsEvent.APP_RELEASED_POPUP_OPEN))
            super.show()
        } catch (e: Throwable) {
        }
    }
}
