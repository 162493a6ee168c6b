/*
 * One form-encoded POST to log that sends any map of fields and returns the raw Response.
 */
package lorrenia.api

import com.lorrenia.response.LogInsertResponse
import retrofit2.Response
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface LogApi {
    @POST("log")
    @FormUrlEncoded
    suspend fun insertLog(
        @FieldMap params: Map<String, String>
    ): Response<LogInsertResponse>
}
