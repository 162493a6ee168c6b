/*
 * Registers a code with PremiumInvitationRepository, shows the returned message, refreshes the
 * status, reports the outcome to the dialog and closes it after a success. SubmitInvitationCodeJob
 * wraps this as a suspend function of CoroutineScope so it can serve as a coroutine block.
 */
package app.premium

import com.lorrenia.R
import databinding.EnterInvitationCodeDialogBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import app.imageutil.showMessage

internal suspend fun submitInvitationCode(
    dialog: EnterInvitationCodeDialog,
    code: String,
    binding: EnterInvitationCodeDialogBinding
) {
    val context = dialog.context
    val response =
        PremiumInvitationRepository.registerInvitation(context, code)
    // A response without data shows the network-failure message instead.
    val stringRes = response.data?.messageId ?: R.string.api_fail_caused_by_network
    showMessage(binding.root, stringRes, true)
    PremiumInvitationRepository.prepareStatus(context)
    // Success is judged only by the message id, so the fallback or any other id counts as failure.
    val isSuccess = stringRes == R.string.premium_toast_success
    dialog.onResult?.invoke(isSuccess)
    if (isSuccess) {
        // The dialog stays up for 500 ms before closing.
        delay(500)
        dialog.dismiss()
    }
    dialog.submitting = false
}

class SubmitInvitationCodeJob(
    private val dialog: EnterInvitationCodeDialog,
    private val code: String,
    private val binding: EnterInvitationCodeDialogBinding
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = submitInvitationCode(dialog, code, binding)
}
