/*
 * A task success listener that resumes the waiting coroutine with the short link from the result.
 * TResult is generic, but the cast requires a ShortDynamicLink; any other result throws
 * ClassCastException before the coroutine is resumed.
 */
package app.premium

import android.net.Uri
import com.google.android.gms.tasks.OnSuccessListener
import kotlin.coroutines.resume
import com.google.firebase.dynamiclinks.ShortDynamicLink
import kotlinx.coroutines.CancellableContinuation

internal class ShortLinkSuccessListener<TResult>(
    private val continuation: CancellableContinuation<Uri?>
): OnSuccessListener<TResult> {
    override fun onSuccess(result: TResult) {
        val shortLinkResult = result as ShortDynamicLink
        continuation.resume(shortLinkResult.shortLink)
    }
}
