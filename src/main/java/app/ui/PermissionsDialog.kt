/*
 * Full-screen, non-cancellable permission prompt. The positive button runs onConfirmed and the
 * close icon runs onCancelled, each followed by dismiss, while taps on the backdrop view are
 * swallowed. The dismiss listener clears both callbacks, so they release what they captured and a
 * later click finds none.
 */
package app.ui

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.lorrenia.R
import window.WindowUtils

class PermissionsDialog(context: Context) : Dialog(context, R.style.DialogTheme) {

  @JvmField
  var onConfirmed: (() -> Unit)? = null
  @JvmField
  var onCancelled: (() -> Unit)? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    requestWindowFeature(Window.FEATURE_NO_TITLE)
    setContentView(R.layout.dialog_permissions)
    window!!.run {
      setGravity(Gravity.CENTER)
      setLayout(
          WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT
      )
      WindowUtils.applyStyle(this)
    }

    findViewById<TextView>(R.id.container_positive).setOnClickListener {
      this.onConfirmed?.invoke()
      dismiss()
    }

    // Giving the backdrop a listener makes it consume taps, so they don't fall through to anything
    // beneath it.
    findViewById<View>(R.id.v_dialog_outside).setOnClickListener {
      // outside clicks do nothing
    }

    findViewById<ImageView>(R.id.menu_close_button).setOnClickListener {
      this.onCancelled?.invoke()
      dismiss()
    }

    setCancelable(false)
    setCanceledOnTouchOutside(false)
    setOnDismissListener {
      this.onCancelled = null
      this.onConfirmed = null
    }
  }

  companion object {
    const val DEFAULT_STYLE = 0
  }

  override fun show() {
    // Any exception from showing, such as the owning window being gone, is swallowed and the
    // dialog simply doesn't appear.
    runCatching { super.show() }
  }
}
