/*
 * Shows a full-screen dialog that cannot be cancelled and pages through three tutorial slides.
 * onCreate sets the style. onCreateView binds the button, page indicator and pager views. onStart
 * sizes the window and picks the system bar icon colours. onViewCreated wires the adapter,
 * indicator and button. The button reads the next label on the first two pages and a capitalised
 * done label from the third, and its clicks go to an AppMultiActionClickListener built from the
 * binding and this fragment.
 */
package tutorial

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment

import app.binding2.MultiLayoutBinding
import app.player.ui.AppMultiActionClickListener

import com.lorrenia.R
import com.lorrenia.widget.InfiniteViewPager
import com.lorrenia.widget.indicator.WormPageIndicator

import androidx.viewbinding.ViewBindings

import java.util.Locale

class TutorialDialogFragment : DialogFragment() {

  companion object {
    const val DEFAULT_STYLE = 0
  }

  /**
   * Set only in onCreateView; reading it before then throws, because it is lateinit.
   */
  lateinit var binding: MultiLayoutBinding

  @JvmField
  var onFinish: (() -> Unit)? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setStyle(STYLE_NO_TITLE, R.style.TutorialDialogTheme)
    // Back presses and taps outside the dialog cannot dismiss it.
    isCancelable = false
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    val view = inflater.inflate(R.layout.tutorial_dialog, container, false)
    // Id of the view currently looked up, reported if it is missing
    var id = R.id.button
    // Same lookup chain as in TutorialAdapter.createBinding, here button, then indicator, then
    // pager; a missing view throws with its resource name.
    val button = ViewBindings.findChildViewById<TextView>(view, R.id.button)
    if (button != null) {
      id = R.id.indicator
      val indicator = ViewBindings.findChildViewById<WormPageIndicator>(view, R.id.indicator)
      if (indicator != null) {
        id = R.id.pager
        val pager = ViewBindings.findChildViewById<InfiniteViewPager>(view, R.id.pager)
        if (pager != null) {
          binding = MultiLayoutBinding(view as ConstraintLayout, button, indicator, pager)
          return binding.root
        }
      }
    }
    val resourceName = view.resources.getResourceName(id)
    throw NullPointerException("Missing required view with ID: " + resourceName)
  }

  override fun onStart() {
    super.onStart()
    dialog?.apply {
      // Nothing behind the dialog is dimmed, and the window fills the screen.
      window?.setDimAmount(0F)
      window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

      // A dark theme clears the light-bar flags; a light theme asks for dark status-bar icons from
      // API 23, and for dark navigation-bar icons as well from API 26.
      if (resources.getBoolean(R.bool.isDark)) {
        window?.decorView?.systemUiVisibility = 0
      } else {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
          window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR or
              View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
          window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
      }
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    val tutorialAdapter = TutorialAdapter()
    binding.pagerView.apply {
      adapter = tutorialAdapter
      // Positions 0 and 1 show the next label; from position 2 on, the done label is shown with
      // its first letter capitalised in the default locale.
      onPageChangeListeners.add { pos: Int ->
        if (pos < 2) {
          this@TutorialDialogFragment.binding.contentView.text = getString(R.string.tutorial_next)
        } else {
          this@TutorialDialogFragment.binding.contentView.text = getString(R.string.tutorial_done).capitalize(Locale.getDefault())
        }
      }
    }
    binding.indicatorView.setInfiniteViewPager(binding.pagerView)
    tutorialAdapter.addItems(listOf(
        Tutorial(getString(R.string.tutorial_title_1), getString(R.string.tutorial_message_1), R.drawable.mockup_1),
        Tutorial(getString(R.string.tutorial_title_2), getString(R.string.tutorial_message_2), R.drawable.mockup_2),
        Tutorial(getString(R.string.tutorial_title_3), getString(R.string.tutorial_message_3), R.drawable.mockup_3)
    ))
    binding.contentView.setOnClickListener(AppMultiActionClickListener(binding, this))
  }
}
