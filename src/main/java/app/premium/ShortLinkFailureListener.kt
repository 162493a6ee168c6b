/*
 * A task failure listener that resumes the waiting coroutine with null, so a short link error
 * reaches the caller as a missing link; the exception itself is dropped.
 */
package app.premium

import android.net.Uri
import com.google.android.gms.tasks.OnFailureListener
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

internal class ShortLinkFailureListener(
    private val continuation: CancellableContinuation<Uri?>
): OnFailureListener {
    override fun onFailure(e: Exception) {
        continuation.resume(null)
    }
}
