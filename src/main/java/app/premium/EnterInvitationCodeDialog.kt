/*
 * Builds a full-screen dialog for entering an invitation code that touches and the back key cannot
 * dismiss. onCreate inflates the binding, styles the window, then passes the dialog and binding to
 * the click listeners and to a runnable posted on the input. Callers and submitInvitationCode
 * share state through onResult and submitting.
 */
package app.premium

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import app.player.ui.AppClickHandler
import app.player.ui.AppMultiActionClickListener
import com.lorrenia.R
import databinding.EnterInvitationCodeDialogBinding
import app.dispatch.AppDispatchRunnable
import window.WindowUtils

class EnterInvitationCodeDialog(context: Context) :
    Dialog(context, R.style.DialogTheme) {
    /**
     * Receives true only when a submission reports success; while null, no one is notified.
     */
    var onResult: ((Boolean) -> Unit)? = null
    /**
     * submitInvitationCode resets this to false when a submission finishes, whether it succeeded
     * or not.
     */
    @JvmField
    var submitting = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before setContentView, since Android rejects window features once content has
        // been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)

        val binding = EnterInvitationCodeDialogBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Window setup is best effort; failures are ignored
        try {
            window!!.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT
            )
            window!!.attributes.windowAnimations = R.style.NewAppReleaseNoticeDialogAnimation
            window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            WindowUtils.applyStyle(window!!)
        } catch (e: Throwable) {
        }

        // With both off, the dialog closes only through an explicit dismiss, as
        // submitInvitationCode does after a success.
        setCanceledOnTouchOutside(false)
        setCancelable(false)

        with(binding) {
            confirm.setOnClickListener(AppMultiActionClickListener(this@EnterInvitationCodeDialog, binding))
            close.setOnClickListener(AppClickHandler(this@EnterInvitationCodeDialog))
            // Posting defers the runnable until the input view's queued work runs, after it is
            // attached.
            input.post(AppDispatchRunnable(binding))
        }
    }

    companion object {
        const val DEFAULT_STATE = 0
    }
}
