package lorrenia.api

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ResultCallback<T>(
    val onResult: (T?, Throwable?) -> Unit
) : Callback<T?> {

    override fun onFailure(call: Call<T?>?, e: Throwable?) {
        // Reports a failure unless call.isCanceled() is true; a null call still reports.
        if (call?.isCanceled() != true) {
            onResult.invoke(null, e)
        }
    }

    override fun onResponse(call: Call<T?>?, response: Response<T?>?) {
        // When isCanceled() is true, neither path invokes onResult.
        if (call?.isCanceled() == true) {
            return
        }

        if (response != null && response.isSuccessful) {
            onResult.invoke(response.body(), null)
        } else {
            // The message may be null; any body is still passed along.
            val throwable = Exception(response?.raw()?.message)
            onResult.invoke(response?.body(), throwable)
        }
    }
}
