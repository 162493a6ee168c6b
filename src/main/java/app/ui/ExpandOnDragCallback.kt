/*
 * Bottom-sheet callback that asks the given behavior to jump to the expanded state as soon as the
 * user starts dragging the sheet; slide progress is ignored.
 */
package app.ui

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

class ExpandOnDragCallback(private val behavior: BottomSheetBehavior<View>) :
  BottomSheetBehavior.BottomSheetCallback() {

  override fun onStateChanged(ignored: View, newState: Int) {
    if (newState == BottomSheetBehavior.STATE_DRAGGING) {
      behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }
  }

  override fun onSlide(ignored: View, slideOffset: Float) {}
}
