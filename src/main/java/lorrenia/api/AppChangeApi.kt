/*
 * Retrofit interface with one suspending GET to appChange, sending package, numeric version, app
 * version and language as query parameters.
 */
package lorrenia.api

import com.lorrenia.response.AppChangeNotice
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface AppChangeApi {
    @GET("appChange")
    suspend fun fetchAppChange(
        @Query("packageName") packageName: String,
        @Query("version") version: Int,
        @Query("appVersion") appVersion: String,
        @Query("language") language: String
    ): Response<AppChangeNotice>
}
