/*
 * Notice popup fragment. onCreateView loads the notice thumbnail with rounded corners, wires the
 * touch and click handlers, and registers a layout listener that later aligns the close button and
 * "ignore today" label to the drawn image. onResume stretches the window to the screen size. show
 * logs an open event except for PlayVideoLeadingDialog, and onNoticeClicked logs a click and posts
 * a NoticeClickEvent on the EventBus. The binding must exist before the layout listener fires,
 * since the listener reads it.
 */
package app.ui

import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import analytics.Analytics
import analytics.AnalyticsEvent
import app.binding.EventBus
import app.binding2.NoticeDialogBinding
import app.events.NoticeClickEvent
import app.imageutil.dpToPx
import app.imageutil.getImageBounds
import app.imageutil.getScreenHeight
import app.imageutil.getScreenWidth
import app.imageutil.setMargins
import app.imageutil.setVisibility
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import app.player.ui.AppClickHandler
import app.player.ui.AppMultiActionClickListener
import com.lorrenia.R
import com.lorrenia.response.NoticeResponse

/**
 * Full-screen notice popup showing the notice thumbnail. Tapping the image reports the click,
 * dismisses the popup and runs onShown; the close button and "ignore today" run onDismissed.
 * Neither the back key nor an outside touch closes it.
 */
open class NoticeDialog(
  @JvmField val notice: NoticeResponse,
  private val showIgnoreToday: Boolean = true
) : DialogFragment() {

  companion object {
    const val DEFAULT_STYLE = 0
  }

  /**
   * Assigned in onCreateView, and ButtonLayoutListener reads it, so reading it before the view is
   * created throws.
   */
  lateinit var binding: NoticeDialogBinding

  @JvmField
  var onShown: (() -> Unit)? = null
  @JvmField
  var onDismissed: (() -> Unit)? = null

  override fun show(manager: FragmentManager, tag: String?) {
    super.show(manager, tag)
    // PlayVideoLeadingDialog instances skip the open analytics event, although super.show has
    // already queued the fragment.
    if (this is PlayVideoLeadingDialog) return
    Analytics.logEvent(
        Analytics.createEvent(
            AnalyticsEvent.NOTICE_POPUP_OPEN, "noticeId" to "${notice.id}"
        )
    )
  }

  /**
   * Subclasses that override this replace both the analytics log and the EventBus post;
   * PlayVideoLeadingDialog does so and records a timestamp instead.
   */
  open fun onNoticeClicked(data: NoticeResponse) {
    Analytics.logEvent(
        Analytics.createEvent(
            AnalyticsEvent.NOTICE_POPUP_CLICK, "noticeId" to "${data.id}"
        )
    )
    EventBus.post(
        event = NoticeClickEvent(
            data
        )
    )
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Set in onCreate so the theme is in place before onCreateDialog builds the dialog.
    setStyle(DialogFragment.STYLE_NORMAL, R.style.NoticeDialogTheme)
  }

  // Moves the dismiss button and the "ignore today" label to the edges of the loaded image once it is laid out
  private class ButtonLayoutListener(
    private val view: ImageView,
    private val dialog: NoticeDialog
  ) : ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * onGlobalLayout fires on every layout pass and the margins below are added, not assigned, so
     * without this flag each pass would shift the buttons further.
     */
    private var positioned = false

    override fun onGlobalLayout() {

      if (positioned) return

      val imageRectangle = getImageBounds(view)

      // An all-zero rectangle means the image has not been measured or drawn yet. Returning
      // without setting positioned lets a later pass retry, for example after Glide delivers the
      // bitmap.
      if (imageRectangle.bottom == 0f &&
          imageRectangle.left == 0f &&
          imageRectangle.top == 0f &&
          imageRectangle.right == 0f
      ) {
        return
      }

      // start: DismissButton
      val rightOverlap = Math.abs(view.width - imageRectangle.right)
      // rightOverlap is the gap between the image's right edge and the view's right edge: a width
      // of 1080 and a right edge of 980 give 100, which is added to marginEnd. topOverlap measures
      // the image top against the container's y the same way.
      val topOverlap = Math.abs(imageRectangle.top - dialog.binding.imageContainer.y)

      val dismissButton = dialog.binding.dismissButton
      (dismissButton.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
        it.marginEnd += rightOverlap.toInt()
        it.topMargin += topOverlap.toInt()
        // Reassigning layoutParams requests a new layout with the adjusted margins.
        dismissButton.layoutParams = it
      }
      // The button is made visible only after it has been moved next to the image.
      dialog.binding.dismissButton.visibility = View.VISIBLE
      // end: DismissButton

      // start: IgnoreToday
      dialog.binding
          .ignoreToday
          .setMargins(bottom = -(view.height - imageRectangle.bottom))

      // Above, ignoreToday gets the negated gap below the image as its bottom margin: a height of
      // 1200 and an image bottom of 1000 give -200. The flag is set only here, so an early return
      // leaves the listener ready to retry.
      positioned = true
      // end: IgnoreToday
    }
  }

  @SuppressLint("ClickableViewAccessibility")
  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    // Inflated with the fragment's own layoutInflater, without a parent.
    binding = NoticeDialogBinding.inflate(layoutInflater)

    // PlayVideoLeadingDialog passes false, which hides the label.
    binding.ignoreToday.setVisibility(showIgnoreToday)

    // The load is asynchronous. The 20 dp corner radius is converted to pixels for the current
    // density.
    Glide.with(this)
        .load(notice.thumbnail)
        .transform(RoundedCorners(dpToPx(binding.noticeImage.context, 20f)
            .toInt()))
        .into(binding.noticeImage)

    // The listener stays registered; its positioned flag stops later passes from moving the
    // buttons again.
    binding.noticeImage.viewTreeObserver?.addOnGlobalLayoutListener(
        ButtonLayoutListener(
            binding.noticeImage,
            this
        )
    )
    binding.noticeImage.setOnTouchListener(NoticeTouchListener(this))
    binding.dismissButton.setOnClickListener(AppClickHandler(this))
    binding.ignoreToday.apply {
      // OR keeps the existing paint flags and adds underlining.
      paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
      setOnClickListener(AppMultiActionClickListener(this, this@NoticeDialog))
    }

    return binding.root
  }

  override fun onResume() {
    super.onResume()

    // Returns early, leaving the size unchanged, when there is no window or context; otherwise the
    // window is sized to the full screen width and height.
    val params = dialog?.window?.attributes ?: return
    val ctx = context ?: return
    val width = getScreenWidth(ctx)
    val height = getScreenHeight(ctx)
    params.width = width
    params.height = height
    dialog?.window?.attributes = params
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    return super.onCreateDialog(savedInstanceState)
        .apply {
          setCanceledOnTouchOutside(false)
          setOnKeyListener(BackKeyListener.INSTANCE)
        }
  }

  /**
   * Hook run when the close button is tapped, before the popup is dismissed.
   */
  open fun onDisplayed() {}
}
