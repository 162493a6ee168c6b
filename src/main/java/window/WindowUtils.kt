/*
 * Two window helpers: applyStyle makes the window background and both system bars transparent and
 * lets content lay out behind the bars, and showSnackbar shows a CustomSnackbar only when the
 * view, the message and the fragment's context are all non-null.
 */
package window

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.Window
import androidx.fragment.app.Fragment
import app.binding.CustomSnackbar
import app.imageutil.getFragmentContext

object WindowUtils {

    // Full-screen dialogs draw their own dimmed overlay under transparent system bars.
    fun applyStyle(window: Window) {
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = Color.TRANSPARENT
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
    }

    fun showSnackbar(fragment: Fragment, view: View?, message: String?, plain: Boolean) {
        if (view == null || message == null || fragment.getFragmentContext() == null) return
        // runCatching catches any exception from building or showing the snackbar and drops it, so
        // the caller never sees it.
        runCatching { CustomSnackbar(view, message, plain).show() }
    }
}
