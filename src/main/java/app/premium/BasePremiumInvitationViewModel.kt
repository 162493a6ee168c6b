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
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

open class BasePremiumInvitationViewModel : ViewModel() {
    val repository = PremiumInvitationRepository

    /**
     * Conflated: only the newest status is kept, so send never suspends and a slow observer skips
     * to the latest value.
     */
    val status = Channel<PremiumInvitationStatusResponse?>(Channel.CONFLATED)
    val statusLiveData: LiveData<PremiumInvitationStatusResponse?> = liveData {
        // Observers get an initial null until the first status arrives
        if (latestValue == null) emit(null)
        // This is the only reader of the channel, so every status reaches observers through this
        // LiveData. Iterating leaves the channel open when the block is cancelled for inactivity.
        for (value in status) {
            emit(value)
        }
    }

    @JvmField
    val timeLeft: LiveData<Long> = statusLiveData.map {
        // Before the first status arrives, time left reads as 0.
        it?.expireTimestamp ?: 0L
    }
    val message: LiveData<String> = statusLiveData.map {
        it?.invitationMessage.orEmpty()
    }

    private inner class StatusCollector : FlowCollector<PremiumInvitationStatusResponse?> {
        override suspend fun emit(value: PremiumInvitationStatusResponse?) {
            // Queued for observers before the subclass hook runs, so the hook sees the same order
            // of statuses.
            status.send(value)
            onStatusPrepared(value)
        }
    }

    /**
     * Each call starts another collector; all of them stop when the ViewModel is cleared.
     */
    open fun prepareStatus(context: Context): Job = viewModelScope.launch {
        repository.getInvitationStatus(context).collect(StatusCollector())
    }

    open fun onStatusPrepared(response: PremiumInvitationStatusResponse?) {}
}
