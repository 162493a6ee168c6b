package app.premium

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.binding.MutableLiveValue
import com.lorrenia.R
import com.lorrenia.YouTubePlayerApplication
import com.lorrenia.response.PremiumInvitationStatusResponse
import java.util.concurrent.TimeUnit
import kotlin.math.absoluteValue
import kotlinx.coroutines.launch

class PremiumInvitationViewModel : BasePremiumInvitationViewModel() {

    override fun onStatusPrepared(response: PremiumInvitationStatusResponse?) {
        isLoadingState.value = false
    }

    private val data = statusLiveData.map {
        it.lastInvitationSent
    }

    val daysSinceLive: LiveData<Int> = data.map {
        val lastInvitation = it
        // The values 0 and -1 are special and both yield a count of 0.
        if (lastInvitation == 0L || lastInvitation == -1L) {
            0
        } else {
            val now = System.currentTimeMillis()
            // Only a timestamp at or after now produces a count; a timestamp already in the past
            // yields 0.
            if (now <= lastInvitation) {
                val diff = (now - lastInvitation).absoluteValue
                // Whole days are truncated, e.g. 45.5 days gives 45, which is shown as 46; exactly
                // 30 or 60 days are shown unchanged.
                val days = TimeUnit.MILLISECONDS.toDays(diff).toInt()
                if (days == 30 || days == 60) {
                    days
                } else {
                    days + 1
                }
            } else {
                0
            }
        }
    }

    val messageResIdLive: LiveData<Int> = data.map {
        val lastInvitation = it
        // 0 and -1 each select their own message; any other value gives message2 until the
        // timestamp passes, then message1.
        if (lastInvitation == 0L) {
            R.string.premium_page_message1
        } else if (lastInvitation == -1L) {
            R.string.premium_page_message3
        } else {
            if (System.currentTimeMillis() <= lastInvitation) {
                R.string.premium_page_message2
            } else {
                R.string.premium_page_message1
            }
        }
    }

    private val premiumFlow = MutableLiveValue(
        get = { YouTubePlayerApplication.appPreferences?.isBackgroundPlayEnabled },
        set = { YouTubePlayerApplication.appPreferences?.let { app ->
            app.isBackgroundPlayEnabled = it ?: false
        } }
    )

    private val inviteCode = MutableLiveData<String?>(null)

    private val shareRequest = MutableLiveData<Unit?>(null)

    private val shareError = MutableLiveData<Unit?>(null)

    fun onRefresh() {
        viewModelScope.launch {
            YouTubePlayerApplication.instance?.let { prepareStatus(it) }
        }
    }

    private val refreshCount = MutableLiveData<Int>(0)

    /**
     * True only while refreshCount is 0.
     */
    val isRefreshed = refreshCount.map { it == 0 }

    private val isLoadingState = MutableLiveData<Boolean>(false)
}
