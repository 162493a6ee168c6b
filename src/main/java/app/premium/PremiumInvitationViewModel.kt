/*
 * Drives the premium invitation page from the shared status LiveData. It derives the number of
 * remaining days and a message resource from the status expiry timestamp, and it exposes the
 * invitation code and total count. The premium flag reads and writes app preferences directly.
 * Pull-to-refresh reloads the status, and onStatusPrepared clears the refreshing flag once it
 * arrives.
 */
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
        refreshing.value = false
    }

    /**
     * A null status or timestamp becomes 0. The mappings below treat 0 and -1 as distinct special
     * values.
     */
    private val data = statusLiveData.map {
        it?.expireTimestamp ?: 0L
    }

    @JvmField
    val days: LiveData<Int> = data.map {
        val lastInvitation = it
        if (lastInvitation == 0L || lastInvitation == -1L) {
            0
        } else {
            // Expiry in the past yields 0 days.
            val now = System.currentTimeMillis()
            if (now <= lastInvitation) {
                val diff = (now - lastInvitation).absoluteValue
                // toDays truncates, so 2.5 days left becomes 2 and is then shown as 3.
                val days = TimeUnit.MILLISECONDS.toDays(diff).toInt()
                // A truncated count of exactly 30 or 60 is not incremented, so 30.4 days left
                // shows 30.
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

    @JvmField
    val messageId: LiveData<Int> = data.map {
        val lastInvitation = it
        // 0 and an expired timestamp both map to message1, -1 maps to message3, and a future
        // expiry maps to message2.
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

    /**
     * If appPreferences is null, the getter yields null and the setter does nothing. Writing null
     * stores false.
     */
    @JvmField
    val isPremium = MutableLiveValue(
        get = { YouTubePlayerApplication.appPreferences?.isBackgroundPlayEnabled },
        set = { YouTubePlayerApplication.appPreferences?.let { app ->
            app.isBackgroundPlayEnabled = it ?: false
        } }
    )

    @JvmField
    val copyLinkEvent = MutableLiveData<String?>(null)

    @JvmField
    val inviteEvent = MutableLiveData<Unit?>(null)

    @JvmField
    val closeEvent = MutableLiveData<Unit?>(null)

    /**
     * Status loading is skipped when no application instance exists, and refreshing is then left
     * as it is.
     */
    fun onRefresh() {
        viewModelScope.launch {
            YouTubePlayerApplication.instance?.let { prepareStatus(it) }
        }
    }

    /**
     * The scroll offset of the page, written by the binding's scroll listener.
     */
    @JvmField
    val inviteProgress = MutableLiveData<Int>(0)

    /**
     * True only while the page is scrolled to the top.
     */
    @JvmField
    val refreshEnabled = inviteProgress.map { it == 0 }

    @JvmField
    val refreshing = MutableLiveData<Boolean>(false)

    /**
     * A missing status or code shows an empty string.
     */
    @JvmField
    val inviteLink: LiveData<String> = statusLiveData.map { it?.invitationCode.orEmpty() }

    @JvmField
    val inviteCount: LiveData<Long> = statusLiveData.map { it?.totalCount ?: 0L }
}
