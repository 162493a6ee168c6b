/*
 * A bottom sheet callback for the premium invitation screen. When the sheet becomes fully
 * expanded, it calls animateIfIdle(false) on the share sheet's progress view. Other states and
 * sliding are ignored, and a null binding, share sheet or progress view skips the call.
 */
package app.premium

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.lorrenia.premium.PremiumInvitationFragment

internal class PremiumInvitationSheetCallback(
    private val fragment: PremiumInvitationFragment
): BottomSheetBehavior.BottomSheetCallback() {
    override fun onStateChanged(bottomSheet: View, newState: Int) {
        if (newState == BottomSheetBehavior.STATE_EXPANDED) {
            fragment.binding?.let { binding ->
                binding.shareSheet?.progressView?.animateIfIdle(false)
            }
        }
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {}
}
