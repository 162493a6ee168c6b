/*
 * Builds either the design picker (mode 0) or the share prompt (any other mode). Both fill the
 * screen, get WindowUtils styling, use the cancelable flag for back presses and outside taps, and
 * have click listeners that an integer index tells apart. In picker mode the stored design from
 * AppPreferences decides which of three rows is drawn bold in the active colour. designContext
 * holds the constructor context, which the picker needs for preferences and resources. Listeners
 * or callers set onDismiss and cancel; this class never calls them.
 */
package app.ui

import analytics.Analytics
import analytics.AnalyticsEvent
import android.app.Dialog
import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.lorrenia.R
import androidx.core.content.res.ResourcesCompat
import app.imageutil.AppPreferences
import window.WindowUtils

class ShareDialog(
    context: Context,
    @JvmField val cancelable: Boolean,
    private val mode: Int,
) : Dialog(context, R.style.DialogTheme) {
    companion object {
        const val DEFAULT_VALUE = 0
    }

    @JvmField
    var onDismiss: (() -> Unit)? = null

    /**
     * Run after the share prompt is declined.
     */
    @JvmField
    var cancel: (() -> Unit)? = null

    // Only kept when the dialog is not in share mode (1)
    var designContext: Any? = null

    /**
     * Mode 1 leaves designContext null. The picker branch only runs for mode 0, which always
     * passes this check, so its casts to Context never meet null.
     */
    init {
        if (mode != 1) {
            designContext = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // 0: design picker, otherwise: share prompt
        when (mode) {
            0 -> {
                super.onCreate(savedInstanceState)

                requestWindowFeature(Window.FEATURE_NO_TITLE)
                setContentView(R.layout.dialog_design)

                window!!.setGravity(Gravity.CENTER)
                window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

                WindowUtils.applyStyle(window!!)

                findViewById<View>(R.id.v_dialog_outside).setOnClickListener(ShareDialogClickListener(this, 0))
                findViewById<ImageView>(R.id.menu_close_button).setOnClickListener(ShareDialogClickListener(this, 1))
                // getDesign picks the highlighted row. For example, 1 highlights light and 2
                // highlights dark, while 0 or any other value falls to the system row.
                when (AppPreferences.getInstance(designContext as Context).getDesign()) {
                    1 -> {
                        // The colour is resolved against the stored context's theme, so a themed
                        // colour resource follows that context's theme, not the dialog's.
                        findViewById<TextView>(R.id.more_design_light).setTextColor(
                            ResourcesCompat.getColor((designContext as Context).resources, R.color.design_active, (designContext as Context).theme))
                        findViewById<TextView>(R.id.more_design_light).setTypeface(null, Typeface.BOLD)
                    }
                    2 -> {
                        findViewById<TextView>(R.id.more_design_dark).setTextColor(
                            ResourcesCompat.getColor((designContext as Context).resources, R.color.design_active, (designContext as Context).theme))
                        findViewById<TextView>(R.id.more_design_dark).setTypeface(null, Typeface.BOLD)
                    }
                    else -> {
                        findViewById<TextView>(R.id.more_design_system).setTextColor(
                            ResourcesCompat.getColor((designContext as Context).resources, R.color.design_active, (designContext as Context).theme))
                        findViewById<TextView>(R.id.more_design_system).setTypeface(null, Typeface.BOLD)
                    }
                }

                // Indices 2, 3 and 4 mark the system, light and dark rows. Indices 0 and 1 are
                // already used by the outside area and the close button.
                findViewById<ConstraintLayout>(R.id.container_system).setOnClickListener(ShareDialogClickListener(this, 2))
                findViewById<ConstraintLayout>(R.id.container_light).setOnClickListener(ShareDialogClickListener(this, 3))
                findViewById<ConstraintLayout>(R.id.container_dark).setOnClickListener(ShareDialogClickListener(this, 4))

                setCanceledOnTouchOutside(cancelable)
                setCancelable(cancelable)
            }
            else -> {
                super.onCreate(savedInstanceState)

                requestWindowFeature(Window.FEATURE_NO_TITLE)
                // The share prompt uses the same positive, negative and outside ids as the review
                // layout, with a listener class of its own.
                setContentView(R.layout.dialog_share)

                window!!.setGravity(Gravity.CENTER)
                window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

                WindowUtils.applyStyle(window!!)

                // Index 0 is the positive button, 1 the negative image and 2 the outside area.
                findViewById<TextView>(R.id.container_positive).setOnClickListener(ShareAppClickListener(this, 0))
                findViewById<ImageView>(R.id.container_negative).setOnClickListener(ShareAppClickListener(this, 1))
                findViewById<View>(R.id.v_dialog_outside).setOnClickListener(ShareAppClickListener(this, 2))

                setCanceledOnTouchOutside(cancelable)
                setCancelable(cancelable)
            }
        }
    }

    override fun show() {
        when (mode) {
            // Only mode 1 logs the share event. A share prompt built with another non-zero mode is
            // shown without logging.
            1 -> {
                Analytics.logEvent(Analytics.createEvent(AnalyticsEvent.SHARE_APP_POPUP_OPEN))
                super.show()
            }
            else -> {
                super.show()
            }
        }
    }
}
