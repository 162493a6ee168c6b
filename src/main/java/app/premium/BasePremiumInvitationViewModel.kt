package app.premium

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.lorrenia.response.PremiumInvitationStatusResponse
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

open class BasePremiumInvitationViewModel : ViewModel() {
    val repository = PremiumInvitationRepository

    /**
     * Conflated: only the newest status is kept, so send never suspends and a slow observer skips
     * to the latest value.
     */
    val status = Channel<PremiumInvitationStatusResponse>(Channel.CONFLATED)
    val statusLiveData: LiveData<PremiumInvitationStatusResponse?> = liveData {
        // Observers get an initial null until the first status arrives
        if (latestValue == null) emit(null)
        // This is the only reader of the channel, so every status reaches observers through this
        // LiveData.
        status.consumeEach {
            emit(it)
        }
    }

    val timeLeft: LiveData<Long> = statusLiveData.map {
        // Before the first status arrives, time left reads as 0.
        it?.expireAt ?: 0L
    }
    val message: LiveData<String> = statusLiveData.map {
        it?.message.orEmpty()
    }

    init {
        statusLiveData.map {
            when (it) {
                is PremiumInvitationStatusResponse.Wait -> {
                    2
                }
                is PremiumInvitationStatusResponse.Unlocking -> {
                    3
                }
                is PremiumInvitationStatusResponse.Checking -> {
                    4
                }
                is PremiumInvitationStatusResponse.Locked -> {
                    5
                }
                else -> {
                    1
                }
            }
        }
    }

    private inner class StatusCollector : FlowCollector<PremiumInvitationStatusResponse> {
        override suspend fun emit(value: PremiumInvitationStatusResponse) {
            // Queued for observers before the subclass hook runs, so the hook sees the same order
            // of statuses.
            status.send(value)
            onStatusReceived(value)
        }
    }

    /**
     * Each call starts another collector; all of them stop when the ViewModel is cleared.
     */
    open fun prepareStatus(context: Context): Job = viewModelScope.launch {
        repository.statusFlow(context).collect(StatusCollector())
    }

    open fun onStatusReceived(response: PremiumInvitationStatusResponse) {}
}
