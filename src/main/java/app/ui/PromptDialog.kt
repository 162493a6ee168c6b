/*
 * Builds one of three popups in a single Dialog class, chosen by the constructor's mode. onCreate
 * and show both branch on mode, so they must agree on the same numbers. Each branch inflates its
 * own layout, fills the screen, applies WindowUtils styling and uses the cancelable flag for back
 * presses and outside taps. Each also attaches a DialogDismissListener and three click listeners
 * whose integer tells which view was tapped. Nothing in this class reads primaryAction and
 * secondaryAction; they are hooks for callers and listeners.
 */
package app.ui

import analytics.Analytics
import analytics.AnalyticsEvent
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import app.binding2.AbstractDialogBinding
import app.binding2.LoginDialogBindingBase
import com.lorrenia.R
import androidx.databinding.DataBindingUtil
import app.config.LoginDismissReason
import app.config.ReviewDismissReason
import window.WindowUtils

class PromptDialog(
    parentContext: Context,
    @JvmField val cancelable: Boolean,
    private val mode: Int,
) : Dialog(parentContext, R.style.DialogTheme) {
    companion object {
        const val DEFAULT_VALUE = 0
    }

    var primaryAction: (() -> Unit)? = null
    var secondaryAction: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // 0: kids login error, 1: login prompt, otherwise: rate the app
        when (mode) {
            0 -> {
                super.onCreate(savedInstanceState)

                // The binding is inflated with no parent and is not attached, then its root
                // becomes the content view below.
                val binding = DataBindingUtil.inflate<AbstractDialogBinding>(layoutInflater, R.layout.kids_login_error_dialog, null, false)

                // Window features must be requested before setContentView adds content, and every
                // branch keeps this order.
                requestWindowFeature(Window.FEATURE_NO_TITLE)
                setContentView(binding.root)

                window!!.setGravity(Gravity.CENTER)
                window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

                WindowUtils.applyStyle(window!!)

                setCanceledOnTouchOutside(cancelable)
                setCancelable(cancelable)

                // This listener takes only the dialog. The other modes also pass a typed null
                // dismiss reason.
                setOnDismissListener(DialogDismissListener(this))

                // Indices 0, 1 and 2 map to the divider, subtitle and title views inside the
                // shared PopupClickListener.
                binding.dividerView.setOnClickListener(PopupClickListener(this, 0))
                binding.subtitleView.setOnClickListener(PopupClickListener(this, 1))
                binding.titleView.setOnClickListener(PopupClickListener(this, 2))
            }
            1 -> {
                super.onCreate(savedInstanceState)

                val binding = DataBindingUtil.inflate<LoginDialogBindingBase>(layoutInflater, R.layout.login_leading_dialog, null, false)

                requestWindowFeature(Window.FEATURE_NO_TITLE)
                setContentView(binding.root)

                window!!.setGravity(Gravity.CENTER)
                window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

                WindowUtils.applyStyle(window!!)

                setCanceledOnTouchOutside(cancelable)
                setCancelable(cancelable)

                // Casting null to LoginDismissReason? picks the constructor overload for login
                // reasons. The review branch does the same with ReviewDismissReason.
                setOnDismissListener(DialogDismissListener(this, null as LoginDismissReason?))

                binding.outsideView.setOnClickListener(LoginPopupClickListener(this, 0))
                binding.loginButton.setOnClickListener(LoginPopupClickListener(this, 1))
                binding.dismissButton.setOnClickListener(LoginPopupClickListener(this, 2))
            }
            else -> {
                super.onCreate(savedInstanceState)

                requestWindowFeature(Window.FEATURE_NO_TITLE)
                // This branch sets a layout id and looks views up by id, with no data binding. The
                // ids below must exist in dialog_review, or setOnClickListener is called on null
                // and throws.
                setContentView(R.layout.dialog_review)

                window!!.setGravity(Gravity.CENTER)
                window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

                WindowUtils.applyStyle(window!!)

                // Index 0 is the positive button, 1 the negative image and 2 the outside area.
                findViewById<TextView>(R.id.container_positive).setOnClickListener(RateAppClickListener(this, 0))
                findViewById<ImageView>(R.id.container_negative).setOnClickListener(RateAppClickListener(this, 1))
                findViewById<View>(R.id.v_dialog_outside).setOnClickListener(RateAppClickListener(this, 2))

                setCanceledOnTouchOutside(cancelable)
                setCancelable(cancelable)

                setOnDismissListener(DialogDismissListener(this, null as ReviewDismissReason?))
            }
        }
    }

    override fun show() {
        when (mode) {
            0 -> {
                // The kids-login mode logs no analytics event.
                super.show()
            }
            1 -> {
                // Only the login mode swallows throwables. In the review branch an exception from
                // logging or showing reaches the caller.
                try {
                    Analytics.logEvent(Analytics.createEvent(AnalyticsEvent.LOGIN_POPUP_OPEN))
                    super.show()
                } catch (e: Throwable) {
                }
            }
            else -> {
                Analytics.logEvent(Analytics.createEvent(AnalyticsEvent.RATE_APP_POPUP_OPEN))
                super.show()
            }
        }
    }
}
