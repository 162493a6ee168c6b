/*
 * Reacts to a change notice by storing a dismiss-and-animate action on the activity and, when the
 * notice has a link, opening it.
 */
package app.watch

import android.animation.AnimatorSet
import android.content.Intent
import android.net.Uri
import com.lorrenia.MainActivity
import com.lorrenia.response.AppChangeNotice
import app.ui.AppReleaseNoticeDialog

/** Handles a change notice: queues the dismiss-and-animate action and opens the notice's link. */
class ChangeNoticeHandler(
    private val activity: MainActivity,
    private val dialog: AppReleaseNoticeDialog,
    private val animatorSet: AnimatorSet
) : Function1<AppChangeNotice, Unit> {
    override fun invoke(notice: AppChangeNotice) {
        // Only assigned, not invoked, so this call neither dismisses the dialog nor starts the
        // animation.
        activity.resumeCallback = DismissAndAnimateAction(dialog, animatorSet)
        val linkUrl = notice.linkUrl
        if (linkUrl != null) {
            // runCatching swallows any failure to start the view intent.
            runCatching { activity.startActivity(Intent("android.intent.action.VIEW", Uri.parse(linkUrl))) }
        }
    }
}
