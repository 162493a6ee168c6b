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
    val titleLiveData = MutableLiveData<String>()
    @JvmField
    val urlLiveData = MutableLiveData<String>()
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
    val isVideoLoaded = LiveValue<Boolean>(false)

    //this value is in milliseconds
    @JvmField
    val timestampSeconds = LiveValue<Int>()
    @JvmField
    val durationSeconds = MutableLiveData<Int>()

    @JvmField
    val isTimestampChecked = LiveValue<Boolean>()

    val baseUrl = MutableLiveData<String>()

    val customTitle = MutableLiveData<String>("")

    /**
     * The URL is recomputed when the base URL, the timestamp or the loaded flag changes.
     * durationSeconds and isTimestampChecked do not feed it.
     */
    @JvmField
    val shareUrl = MediatorLiveData<String>().also {f ->
        f.addSource(baseUrl) { setShareUrl(f, it, timestampSeconds.value, isVideoLoaded.value) }
        f.addSource(timestampSeconds) { setShareUrl(f, baseUrl.value, it, isVideoLoaded.value) }
        f.addSource(isVideoLoaded) { setShareUrl(f, baseUrl.value, timestampSeconds.value, it) }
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
         * duration receives timestampSeconds in milliseconds, and n receives isVideoLoaded.
         */
        fun setShareUrl(f: MediatorLiveData<String>, url: String?, duration: Int?, n: Boolean?){
            val newValue = url ?: ""
            // Until all three values are set, the bare URL is published, or "" if the URL is null.
            // For example, 95000 with a loaded video appends "&t=95", joining an existing query
            // string.
            if (url != null && duration != null && n != null){
                val x = if(n){
                    "$url&t=${duration / 1000}"
                } else {
                    url
                }
                f.value = x
            } else {
                f.value = newValue
            }
        }
    }
}
