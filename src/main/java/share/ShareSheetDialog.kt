/*
 * Shows a bottom-sheet dialog for sharing a video link, with an optional timestamp. When the view
 * is created, it builds a view model over a preferences-backed data source and seeds it with the
 * title, URL and thumbnail. It then starts four coroutines on the shared event bus, each handling
 * one event type: video info, video length, clipboard copy or share request. It asks the attached
 * player to resend its info and current time, and the replies come back as those events. The
 * player is marked active from show until onDismiss.
 */
package share

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.coroutineScope
import app.imageutil.copyToClipboard
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lorrenia.R
import com.lorrenia.player.YouTubePlayerView
import app.binding2.SettingsBindingBase
import app.dispatch.AppDispatchRunnable
import app.events.CopyToClipboardEvent
import app.events.ShareRequestEvent
import app.events.VideoInfoEvent
import app.events.VideoLengthEvent
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import app.binding.EventBus

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor; any instance
 * built through it starts with empty strings, no player and timestamp off.
 */
class ShareSheetDialog(
    val moveTo: Int = DEFAULT_VALUE,
    private var timeEnabled: Boolean = false,
    private val playerView: YouTubePlayerView? = null,
    private val thumbnailUrl: String? = null,
    private val videoUrl: String = "",
    private val title: String = "",
    private val subtitle: String = "",
) : BottomSheetDialogFragment() {

    /**
     * Gets the built share intent, the target package name and whether the timestamp was on. It is
     * called only from the share-request handler, after dismiss(), and only if it is set.
     */
    var onShareListener: ((Intent, String, Boolean) -> Unit)? = null
    var onDismissListener: (() -> Unit)? = null

    /**
     * These three are assigned in onCreateView, and reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: ShareSheetViewModel
    lateinit var binding: SettingsBindingBase
    private lateinit var dataSource: ShareSheetDataSource
    /**
     * Holds the last playback position received from a VideoLengthEvent.
     */
    private var currentTime: Int = DEFAULT_VALUE

    override fun show(manager: FragmentManager, tag: String?) {
        super.show(manager, tag)
        // Runs after super.show has scheduled the dialog, so the player is flagged while the sheet
        // is shown.
        playerView?.setShareSheetState(active = true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set here, before onCreateDialog builds the dialog, or it does not
        // apply.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.ShareBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        dataSource = PrefsQueryResolverSource(inflater.context)
        // The provider keeps one view model per fragment scope, so the factory is only called when
        // no model exists yet.
        viewModel = ViewModelProvider(this, ShareSheetViewModelFactory(dataSource))
            .get(ShareSheetViewModel::class.java)
        viewModel.videoTitle = getString(R.string.share_message_format)
        viewModel.isTimestampEnabled.value = timeEnabled
        // A non-empty title is joined to a non-empty subtitle with a newline, for example "Clip"
        // and "Part 2" give "Clip\nPart 2". An empty title discards the subtitle.
        if (title.isEmpty()) {
            viewModel.customTitle.value = ""
        } else {
            val fullTitle = StringBuilder(title)
            if (subtitle.isNotEmpty()) {
                fullTitle.append("\n").append(subtitle)
            }
            viewModel.customTitle.value = fullTitle.toString()
            viewModel.customTitle.value.toString()
        }
        binding = SettingsBindingBase.inflate(inflater, container, false)
            .apply {
                // Setting the lifecycle owner lets the layout's LiveData bindings refresh as the
                // view model changes.
                lifecycleOwner = this@ShareSheetDialog
                setSettings(viewModel)
            }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.post(
            AppDispatchRunnable(this)
        )

        // All four collectors run in the lifecycle scope and are cancelled when the lifecycle is
        // destroyed. catch prints an upstream error, and that collection then ends.
        lifecycle.coroutineScope.launch {
            EventBus.events.catch { it.printStackTrace() }.collect { event ->
                if (event is VideoInfoEvent) {
                    event.toString()
                    viewModel!!.thumbnailUrl.value = event.thumbnail
                    viewModel!!.subThumbnailUrl.value = event.subThumbnail
                    // Live videos get no time code. The flag and the view model change only when
                    // the value differs from the current one.
                    val shouldAddTimeCode = !event.isLive

                    if (shouldAddTimeCode != this@ShareSheetDialog.timeEnabled) {
                        this@ShareSheetDialog.timeEnabled = shouldAddTimeCode
                        viewModel!!.isTimestampEnabled.value = shouldAddTimeCode
                    }
                }
            }
        }

        lifecycle.coroutineScope.launch {
            EventBus.events.catch { it.printStackTrace() }.collect { event ->
                if (event is VideoLengthEvent) {
                    event.toString()
                    // For example, an event with currentTime 42 and duration 300 sets the
                    // timestamp to 42 and the duration to 300.
                    this@ShareSheetDialog.currentTime = event.currentTime
                    viewModel!!.timestampSeconds.value = currentTime
                    viewModel!!.durationSeconds.value = event.duration
                }
            }
        }

        lifecycle.coroutineScope.launch {
            EventBus.events.catch { it.printStackTrace() }.collect { event ->
                if (event is CopyToClipboardEvent) {
                    val shareText = event.data
                    val context = context
                    // The toast and dismissal happen only when the fragment has a context and the
                    // copy reports success.
                    if (context != null && copyToClipboard(context, shareText)) {
                        Toast.makeText(context, getString(R.string.share_link_copied), Toast.LENGTH_SHORT)
                            .show()
                        dismiss()
                    }
                }
            }
        }

        lifecycle.coroutineScope.launch {
            EventBus.events.catch { it.printStackTrace() }.collect { event ->
                if (event is ShareRequestEvent) {
                    // A null share URL becomes an empty string before the text is built. The
                    // target is recorded in the data source before the dialog closes.
                    val shareUrl = viewModel!!.shareUrl.value ?: ""
                    val text = viewModel!!.buildShareText(shareUrl)
                    dataSource.markResolved(event.target)
                    dismiss()
                    val listener = this@ShareSheetDialog.onShareListener
                    if (listener != null) {
                        // The share text goes under the standard Intent text-extra key.
                        val shareIntent = event.target.toShareIntent("android.intent.extra.TEXT" to text)
                        val packageName = event.target.packageName
                        // A null timestamp state is reported to the listener as false.
                        val isTimeEnable = viewModel!!.isTimestampOn.value ?: false
                        listener(shareIntent, packageName, isTimeEnable)
                    }
                }
            }
        }

        viewModel!!.timestampSeconds.observe(
            this,
            Observer<Int> { timestamp ->
                timestamp.toString()
            }
        )
        viewModel!!.isSeekBarDragging.observe(
            this,
            Observer<Boolean> { isChecked ->
                isChecked.toString()
            }
        )
        // The base URL is set on every view creation. A non-empty constructor thumbnail fills both
        // thumbnail fields, and a later VideoInfoEvent can overwrite them.
        viewModel!!.baseUrl.value = videoUrl
        if (thumbnailUrl != null && thumbnailUrl.isNotEmpty()) {
            viewModel!!.thumbnailUrl.value = thumbnailUrl
            viewModel!!.subThumbnailUrl.value = thumbnailUrl
        }
        // Ask the player for fresh video info and position; the answers arrive through the event bus.
        playerView?.controller?.resendVideoInfo()
        // The player calls are skipped when no player view was given.
        playerView?.controller?.requestCurrentTime()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The dismiss listener runs before the player is marked inactive.
        val listener = this.onDismissListener
        listener?.invoke()
        playerView?.setShareSheetState(active = false)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // A dim amount of 0 leaves the content behind the sheet undarkened.
        dialog.window?.setDimAmount(0f)
        return dialog
    }

    class ShareSheetViewModelFactory(private val dataSource: ShareSheetDataSource) :
        ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Builds only ShareSheetViewModel and its subtypes' assignable requests; any other
            // class throws IllegalStateException.
            if (modelClass.isAssignableFrom(ShareSheetViewModel::class.java)) {
                return ShareSheetViewModel(dataSource) as T
            }
            throw IllegalStateException("")
        }
    }

    companion object {
        /**
         * Used as the default moveTo and as the starting currentTime.
         */
        const val DEFAULT_VALUE = 0

        @JvmStatic
        fun newInstance(
            topInset: Int,
            thumbnailUrl: String,
            pageUrl: String,
            pageTitle: String,
            pageSubtitle: String,
        ): ShareSheetDialog {
            // The top inset becomes moveTo and the timestamp starts off. No player view is passed,
            // so the player state and info requests are skipped.
            return ShareSheetDialog(
                topInset,
                timeEnabled = false,
                thumbnailUrl = thumbnailUrl,
                videoUrl = pageUrl,
                title = pageTitle,
                subtitle = pageSubtitle,
            )
        }
    }
}
