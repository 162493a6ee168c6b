/*
 * Drives the repository's status flow by reading the shared cachedStatus and statusChanged fields
 * around a call to prepareStatus, which refreshes both.
 */
package app.premium

import android.content.Context
import app.premium.PremiumInvitationRepository.cachedStatus
import app.premium.PremiumInvitationRepository.prepareStatus
import app.premium.PremiumInvitationRepository.statusChanged
import com.lorrenia.response.PremiumInvitationStatusResponse
import kotlinx.coroutines.flow.FlowCollector

// Emits the cached status first, then the refreshed one if it changed; emits null if nothing was sent.
internal suspend fun FlowCollector<PremiumInvitationStatusResponse?>.loadStatus(appContext: Context) {
    // Any failure, including one raised by emit, is swallowed, so the flow ends without passing an
    // error downstream.
    try {
        var isSentFirst = false
        // This reads the in-memory value as it stood before the refresh below, so an old status
        // can be emitted before the new one.
        if (cachedStatus != null) {
            emit(cachedStatus)
            isSentFirst = true
        }

        val preparedStatus = prepareStatus(appContext)
        // statusChanged is reset before emitting so a later collection does not emit the same
        // status again as new; a null result skips this branch.
        if (preparedStatus != null && statusChanged) {
            statusChanged = false
            emit(preparedStatus)
            isSentFirst = true
        }
        if (!isSentFirst) {
            emit(null)
        }
    } catch (e: Throwable) {}
}
