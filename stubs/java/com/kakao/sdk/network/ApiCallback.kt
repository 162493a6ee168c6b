// Stand-in for the Kakao SDK's Retrofit callback base (SDK not served): hands a call's body, or its failure, to onComplete.
package com.kakao.sdk.network

import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

abstract class ApiCallback<T> : Callback<T> {

    abstract fun onComplete(result: T?, error: Throwable?)

    override fun onResponse(call: Call<T>, response: Response<T>) {
        if (response.isSuccessful) onComplete(response.body(), null) else onComplete(null, HttpException(response))
    }

    override fun onFailure(call: Call<T>, t: Throwable) = onComplete(null, t)
}
