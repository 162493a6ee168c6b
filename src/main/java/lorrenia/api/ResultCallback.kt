package lorrenia.api

import ke.a_2
import ke.b_2
import ke.q_2

class ResultCallback<T>(
    val onResult: (T?, Throwable?) -> Unit
) : b_2<T?> {

    override fun a(call: a_2<T?>?, e: Throwable?) {
        // Reports a failure unless call.g() is true; a null call still reports.
        if (call?.g() != true) {
            onResult.invoke(null, e)
        }
    }

    override fun b(call: a_2<T?>?, response: q_2<T?>?) {
        // When g() is true, neither path invokes onResult.
        if (call?.g() == true) {
            return
        }

        if (response != null && response.a()) {
            onResult.invoke(response.b, null)
        } else {
            // The message may be null; any body is still passed along.
            val throwable = Exception(response?.a?.g)
            onResult.invoke(response?.b, throwable)
        }
    }
}
