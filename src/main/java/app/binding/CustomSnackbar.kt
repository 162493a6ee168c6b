/*
 * Shows a short message in a Snackbar whose default content is replaced by an inflated custom
 * layout pinned to the top of the screen. All setup happens in the constructor: the Snackbar is
 * created and the message view is located, text is applied and styled. The plain flag picks a
 * smaller top inset and leaves the message without the green background and light text colour.
 * Callers build an instance and then call show.
 */
package app.binding

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import app.util.dpToPx
import com.google.android.material.snackbar.Snackbar
import com.lorrenia.R

class CustomSnackbar(view: View, message: String, plain: Boolean) {

    val context = view.context

    /**
     * The duration argument is in milliseconds, so the message stays for two seconds; the empty
     * text is never shown because the default content is removed below.
     */
    val snackbar = Snackbar.make(view, "", 2000).apply {
        setAnimationMode(Snackbar.ANIMATION_MODE_FADE)
    }

    init {
        val snackbarBaseLayout = snackbar.view
        // The cast assumes the Snackbar's root view is a SnackbarLayout and throws
        // ClassCastException otherwise.
        val insetAwareSnackbarLayout = snackbarBaseLayout as Snackbar.SnackbarLayout

        insetAwareSnackbarLayout.apply {
            val horizontalPadding = 16f.dpToPx(this@CustomSnackbar.context).toInt()

            val customDynamicIslandToast = LayoutInflater.from(this@CustomSnackbar.context).inflate(
                R.layout.custom_toast,
                null,
                false,
            )

            // Looks up the message TextView inside the inflated layout and fails at once with the
            // resource name if the layout lacks it, rather than failing later on a null view.
            val initializeMessenger = let {
                val messageView: TextView? = ViewBindings.findChildViewById(customDynamicIslandToast, R.id.message)
                if (messageView == null) {
                    val missingId = customDynamicIslandToast.resources.getResourceName(R.id.message)
                    throw NullPointerException("Missing required view with ID: ".plus(missingId))
                }

                messageView
            }

            val rootLayout = customDynamicIslandToast as ConstraintLayout
            // Drops the Snackbar's built-in text and action views so only the custom layout is
            // visible.
            removeAllViews()
            // Plain messages use 16dp on every side, while styled ones use 64dp at the top.
            val topPadding = if (plain) horizontalPadding else 64f.dpToPx(context).toInt()
            setPadding(horizontalPadding, topPadding, horizontalPadding, 0)
            setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent))
            addView(rootLayout, 0)
            // Only Frame and Coordinator layout params get top gravity; any other parent type
            // keeps the Snackbar's default bottom placement.
            when (layoutParams) {
                is FrameLayout.LayoutParams -> (layoutParams as? FrameLayout.LayoutParams)?.apply {
                    gravity = Gravity.TOP
                }

                is CoordinatorLayout.LayoutParams -> (layoutParams as? CoordinatorLayout.LayoutParams)?.apply {
                    gravity = Gravity.TOP
                }
            }

            initializeMessenger.apply {
                text = message
                if (plain)
                    // Plain messages stop here and keep the layout's own message styling.
                    return@apply

                setBackgroundResource(R.drawable.bg_custom_toast_green)
                setTextColor(ContextCompat.getColor(context, R.color.very_light_pink))
            }
        }
    }

    fun show() {
        snackbar.show()
    }

}
