package share

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import app.livedata.coroutine.LiveValue

class ShareSheetViewModel(val shareSheetDataSource: ShareSheetDataSource): ViewModel() {
    var videoTitle: String = ""
    val thumbnailUrl = MutableLiveData<String>()
    @JvmField
    val subThumbnailUrl = MutableLiveData<String>()
    /**
     * This runs the package query once, when the LiveData is first observed.
     */
    @JvmField
    val sharableApps: LiveData<List<QueryResolver>> = liveData {
        val apps = shareSheetDataSource.loadFromSystem2()
        emit(apps)
    }

    @JvmField
    val sortedApps: LiveData<List<QueryResolver>> = sharableApps.map {
        it.sortedWith(LastResolvedComparator())
    }

    @JvmField
    val hasSharableApps: LiveData<Boolean> = sortedApps.map {
        it != null && it.isNotEmpty()
    }

    @JvmField
    val isTimestampEnabled = MutableLiveData<Boolean>()

    @JvmField
    val isTimestampOn = LiveValue<Boolean>(false)

    //this value is in milliseconds
    @JvmField
    val timestampSeconds = LiveValue<Int>()
    @JvmField
    val durationSeconds = MutableLiveData<Int>()

    @JvmField
    val isSeekBarDragging = LiveValue<Boolean>()

    val baseUrl = MutableLiveData<String>()

    val customTitle = MutableLiveData<String>("")

    /**
     * The URL is recomputed when the base URL, the timestamp or the timestamp switch changes.
     * durationSeconds and isSeekBarDragging do not feed it.
     */
    @JvmField
    val shareUrl = MediatorLiveData<String>().also {f ->
        f.addSource(baseUrl) { setShareUrl(f, it, timestampSeconds.value, isTimestampOn.value) }
        f.addSource(timestampSeconds) { setShareUrl(f, baseUrl.value, it, isTimestampOn.value) }
        f.addSource(isTimestampOn) { setShareUrl(f, baseUrl.value, timestampSeconds.value, it) }
    }

    fun buildShareText(url: String): String{
        val title = customTitle.value ?: ""
        val text = if (title.isEmpty()) {
            // With no custom title, the placeholder is removed only together with its following
            // newline. A placeholder without a newline after it stays in the text.
            videoTitle.replace("{youtube_video_title}\n", "")
        } else {
            videoTitle.replace("{youtube_video_title}", title)
        }
        return text.replace("{video_url}", url)
    }

    companion object {
        /**
         * duration receives timestampSeconds in milliseconds, and timestampOn receives isTimestampOn.
         */
        fun setShareUrl(f: MediatorLiveData<String>, url: String?, duration: Int?, timestampOn: Boolean?){
            // Until all three values are set, the bare URL is published, or "" if the URL is null.
            // For example, 95000 with the switch on appends "&t=95", joining an existing query
            // string.
            if (url != null && duration != null && timestampOn != null){
                f.value = if(timestampOn){
                    "$url&t=${duration / 1000}"
                } else {
                    url
                }
            } else {
                f.value = url ?: ""
            }
        }
    }
}
