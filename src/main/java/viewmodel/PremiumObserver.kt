package viewmodel

import android.content.Intent
import androidx.lifecycle.Observer
import app.imageutil.copyToClipboard
import app.imageutil.getFragmentContext
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.lorrenia.R
import com.lorrenia.YouTubePlayerApplication
import com.lorrenia.premium.PremiumInvitationFragment

/**
 * One observer for the premium screen's events, with index choosing the branch: 0 close, 1 copy
 * the invitation code, 2 open the share sheet, 3 start the share intent. A null value is ignored.
 */
internal class PremiumObserver(
    private val fragment: PremiumInvitationFragment,
    private val index: Int
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        value ?: return
        try {
            when (index) {
                0 -> fragment.navController.navigateUp()
                1 -> {
                    val code = value as String
                    val context = fragment.getFragmentContext() ?: return
                    if (code.isNotEmpty() && copyToClipboard(context, code)) {
                        YouTubePlayerApplication.showToast(context.getString(R.string.more_notify_copied))
                    }
                }
                2 -> fragment.setSheetState(BottomSheetBehavior.STATE_EXPANDED)
                else -> fragment.startActivity(value as Intent)
            }
        } catch (e: Throwable) {
        }
    }
}
