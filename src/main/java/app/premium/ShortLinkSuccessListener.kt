package app.premium

import android.net.Uri
import com.google.android.gms.tasks.OnSuccessListener
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import s9.e_2

internal class ShortLinkSuccessListener<TResult>(
    private val continuation: CancellableContinuation<Uri?>
): OnSuccessListener<TResult> {
    override fun onSuccess(result: TResult) {
        // This is an unchecked cast: a result of any other type throws ClassCastException here.
        val shortLinkResult = result as e_2
        continuation.resume(shortLinkResult.d())
    }
}
