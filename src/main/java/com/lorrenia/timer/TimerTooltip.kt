/*
 * Builds a tooltip popup from TimerTooltipBinding that wraps its content and can be closed. The
 * constructor inflates and measures the layout, records the anchor's position on screen, and
 * registers the tooltip as a lifecycle observer. dismiss() runs when the close button is tapped or
 * when the owner reaches ON_PAUSE; it closes the popup and then calls onDismiss.
 */
package com.lorrenia.timer

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

import com.lorrenia.databinding.TimerTooltipBinding

class TimerTooltip(val anchorView: View, val lifecycleOwner: LifecycleOwner) : LifecycleObserver {
    val context = anchorView.context
    val layout: ConstraintLayout
    val popup: PopupWindow
    val anchorLocation = IntArray(2)
    var onDismiss: (() -> Unit)? = null

    init {
        val binding = TimerTooltipBinding.inflate(LayoutInflater.from(context))
        layout = binding.root
        popup = PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        // anchor position on screen
        anchorView.getLocationOnScreen(anchorLocation)
        binding.close.setOnClickListener {
            // close the tooltip
            dismiss()
        }

        // Measuring with UNSPECIFIED specs gives the layout its natural size without needing a
        // parent.
        layout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)

        lifecycleOwner.lifecycle.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun dismiss() {
        popup.dismiss()
        onDismiss?.invoke()
    }
}
