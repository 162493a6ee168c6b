/*
 * Ignores the Throwable or null it receives and cancels the continuation, so the suspended caller
 * ends with a CancellationException rather than a null link.
 */
package app.premium

import android.net.Uri
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.CancellableContinuation

// Cancels the pending short link request.
internal class ShortLinkFailureHandler(
    private val continuation: CancellableContinuation<Uri?>
): Lambda<Unit>(1), (Throwable?) -> Unit {
    override fun invoke(t: Throwable?) {
        continuation.cancel()
    }
}
