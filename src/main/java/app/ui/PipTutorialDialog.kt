/*
 * Undimmed, non-cancellable bottom-sheet tutorial whose arrow is shifted down by the given
 * position once the view is laid out. show logs an open event and then runs onShown; onDismiss
 * runs onDismissed after the base dismissal. The shown flag limits the arrow placement to one run
 * per instance.
 */
package app.ui

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import analytics.Analytics
import analytics.AnalyticsEvent
import app.binding2.PipTutorialDialogBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lorrenia.R

class PipTutorialDialog(val position: Int) : BottomSheetDialogFragment() {

  companion object {
    const val DEFAULT_STYLE = 0
  }

  lateinit var binding: PipTutorialDialogBinding
  /**
   * Becomes true the first time the arrow is placed; later view creations on the same instance
   * skip the placement.
   */
  var shown: Boolean = false

  var onShown: (() -> Unit)? = null
  var onDismissed: (() -> Unit)? = null

  override fun show(manager: FragmentManager, tag: String?) {
    super.show(manager, tag)
    Analytics.logEvent(
        Analytics.createEvent(
            AnalyticsEvent.PIP_TUTORIAL_OPEN
        )
    )
    // Runs right after super.show, which only commits the fragment transaction, so the view may
    // not exist yet.
    onShown?.invoke()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setStyle(STYLE_NO_TITLE, R.style.ShareBottomSheetDialogTheme)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    binding = PipTutorialDialogBinding.inflate(
        inflater, container, false
    )

    return binding.getRoot()
  }

  override fun onViewCreated(
    view: View,
    savedInstanceState: Bundle?
  ) {
    // Posted so it runs after layout. position is used directly as a pixel offset: 300 moves the
    // arrow 300 px down.
    view.post {
      if (!shown) {
        binding.arrow.translationY = position.toFloat()
        binding.arrow.visibility = View.VISIBLE
        shown = true
      }
    }
  }

  override fun onDismiss(dialog: DialogInterface) {
    super.onDismiss(dialog)
    onDismissed?.invoke()
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    return super.onCreateDialog(savedInstanceState)
        .apply {
          // A dim amount of 0 leaves the content behind the sheet at full brightness.
          window?.setDimAmount(0f)
          // Key events go to PlayerBackKeyListener; with setCancelable(false), the back key
          // doesn't dismiss the sheet by default.
          setOnKeyListener(PlayerBackKeyListener.INSTANCE)
          setCancelable(false)
          setCanceledOnTouchOutside(false)
        }
  }
}
