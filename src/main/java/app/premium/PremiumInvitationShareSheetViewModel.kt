/*
 * Backs a share sheet for a premium invitation. It exposes the share targets read from the system
 * as LiveData, and whether that list is empty. When the base class reports an invitation status,
 * it turns the invitation code into a short link asynchronously and stores it in shareLink.
 */
package app.premium

import android.content.Intent
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import com.google.android.gms.tasks.TaskExecutors
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.dynamiclinks.ktx.shortLinkAsync
import com.lorrenia.response.PremiumInvitationStatusResponse
import share.QueryResolver
import share.ShareSheetDataSource
import kotlin.coroutines.resume
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

class PremiumInvitationShareSheetViewModel(
    val shareSheetDataSource: ShareSheetDataSource
) : BasePremiumInvitationViewModel() {

    /**
     * A null response or an empty code leaves shareLink as it was and never toggles isLoading.
     */
    override fun onStatusPrepared(response: PremiumInvitationStatusResponse?) {
        viewModelScope.launch {
            val code = response?.invitationCode ?: ""
            if (code.length > 0) {
                isLoading.value = true
                // Suspends until the short-link request completes or fails, then stores the
                // result, which may be null.
                shareLink = createShareLink(code)
                isLoading.value = false
            }
        }
    }

    /**
     * Share targets are loaded once, when the view model is constructed, the latest used first.
     */
    @JvmField
    val shareTargets = MutableLiveData<List<QueryResolver>>(shareSheetDataSource.loadFromSystem2().sortedWith(FieldComparator()))

    /**
     * switchMap wraps each list in a fresh LiveData, and it is evaluated only while the result is
     * observed.
     */
    @JvmField
    val shareTargetsLive: LiveData<List<QueryResolver>> =
        shareTargets.switchMap { MutableLiveData(it) }

    @JvmField
    val hasNoTargets: LiveData<Boolean> =
        shareTargetsLive.switchMap { MutableLiveData(it.isEmpty()) }

    /**
     * Stays null until a short link has been created for a non-empty code.
     */
    var shareLink: Uri? = null

    private val isLoading = MutableLiveData<Boolean>(false)

    val shareIntent = MutableLiveData<Intent>()

    /**
     * Bridges the asynchronous short-link task into a suspend call by handing the continuation to
     * the cancellation handler and to the success and failure listeners.
     */
    private suspend fun createShareLink(code: String): Uri? = suspendCancellableCoroutine {
        it.invokeOnCancellation(ShortLinkFailureHandler(it))
        try {
            val deepLink =
                Uri.parse("https://play.google.com/store/apps/details?id=YOUR_APPLICATION_ID&destination=PREMIUM_INVITE&invitationCode=${code}")

            val dynamicLink = FirebaseDynamicLinks.getInstance()
                .shortLinkAsync(DynamicLinkBuilder(deepLink))

            // Listeners are registered with the main-thread executor, so their callbacks run on
            // the main thread.
            val executor = TaskExecutors.MAIN_THREAD
            dynamicLink.addOnSuccessListener(executor, ShortLinkSuccessListener(it))
            dynamicLink.addOnFailureListener(executor, ShortLinkFailureListener(it))
        } catch (e: Throwable) {
            // Any exception while building or starting the request resumes with null, so callers
            // see a missing link rather than an exception.
            it.resume(null)
        }
    }
}
