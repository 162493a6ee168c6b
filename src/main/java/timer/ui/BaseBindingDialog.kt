/*
 * Base for bottom-sheet dialogs that inflate a data-binding layout chosen by the subclass, apply a
 * no-title theme and keep the sheet fully expanded. Subclasses supply layoutId and
 * shouldCancelOnOutside. onCreateView fills binding, so binding can only be used from then on.
 * Subclasses that override onViewCreated call super first, so the window and sheet setup runs
 * before they wire their own clicks.
 */
package timer.ui

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lorrenia.R

abstract class BaseBindingDialog<B : ViewDataBinding> : BottomSheetDialogFragment() {
    
    /**
     * Set in onCreateView; reading it before then throws because it is lateinit.
     */
    lateinit var binding: B
    
    abstract val layoutId: Int
    abstract val shouldCancelOnOutside: Boolean
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.BaseTimerDialogTheme)
    }
    
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) : View {
        binding = DataBindingUtil.inflate(inflater, layoutId, container, false)
        binding.lifecycleOwner = this
        // When false, back press and outside taps cannot close the sheet, so the subclass must
        // dismiss it from its own buttons.
        isCancelable = shouldCancelOnOutside
        return binding.root
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        // The safe calls skip the styling when there is no dialog or window yet.
        dialog?.window?.apply {
            // 라이트 테마: 흰 시스템 바에 어두운 아이콘
            if (!resources.getBoolean(R.bool.isDark)) {
                // -0x1 is the ARGB int 0xFFFFFFFF, which is opaque white.
                statusBarColor = -0x1
                navigationBarColor = -0x1
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // On API 26 and up both bar icons turn dark. On API 23 to 25 only the status
                    // bar flag is set, because the light navigation bar flag needs API 26.
                    decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                }
            }
        }
        
        // This is the sheet container made by the Material bottom-sheet dialog; if it is not
        // found, the sheet keeps its default behavior.
        val bottomSheet = dialog?.findViewById<View>(R.id.design_bottom_sheet)
        if (bottomSheet != null)
        {
            val behavior = BottomSheetBehavior.from(bottomSheet)
            // skipCollapsed with STATE_EXPANDED opens the sheet straight to full height, and
            // isHideable false stops a swipe from hiding it.
            behavior.skipCollapsed = true
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.isHideable = false
            bottomSheet.isEnabled = false
            // The callback snaps any drag back to expanded, so the sheet cannot be pulled down.
            val bottomSheetStateListener = BottomSheetStateListener(behavior)
            behavior.setBottomSheetCallback(bottomSheetStateListener)
        }
    }
    
    // 드래그가 시작되면 다시 펼친 상태로 되돌림
    internal class BottomSheetStateListener constructor(private val behavior: BottomSheetBehavior<View>) : BottomSheetBehavior.BottomSheetCallback()
    {
        override fun onStateChanged(bottomSheet: View, newState: Int)
        {
            if (newState == BottomSheetBehavior.STATE_DRAGGING)
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
        
        /**
         * Slide progress is ignored; only state changes matter.
         */
        override fun onSlide(bottomSheet: View, slideOffset: Float) { }
    }
}
