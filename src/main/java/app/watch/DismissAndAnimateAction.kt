package app.watch

import android.animation.AnimatorSet
import app.ui.AppReleaseNoticeDialog

/** Dismisses the dialog and starts the animation. */
class DismissAndAnimateAction(
    private val dialog: AppReleaseNoticeDialog,
    private val animatorSet: AnimatorSet
) : Function0<Unit> {
    override fun invoke() {
        // The dialog is dismissed before the animation starts.
        dialog.dismiss()
        animatorSet.start()
    }
}
