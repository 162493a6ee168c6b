/*
 * Retrofit interface for the main endpoints. Form-encoded POSTs register a push token and record
 * an invitation between two device IDs. GETs fetch a version check, notices, the banner list and
 * an event notice.
 */
package lorrenia.api

import com.lorrenia.response.ApiResponse
import com.lorrenia.response.BannerResponse
import com.lorrenia.response.NoticeResponse
import com.lorrenia.response.VersionCheckResponse
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface MainApi {
    /**
     * All four fields are strings, so the caller must format pushYn and offset as text.
     */
    @FormUrlEncoded
    @POST("pushToken/insert")
    suspend fun insertPushToken(
        @Field("pushToken") pushToken: String,
        @Field("language") language: String,
        @Field("pushYn") pushYn: String,
        @Field("offset") offset: String
    ): Response<ApiResponse<*>>

    /**
     * The ApiResponse type argument is Any, so no typed payload is read from the body.
     */
    @FormUrlEncoded
    @POST("invitation/insert")
    suspend fun insertInvitation(
        @Field("deviceId") deviceId: String,
        @Field("invitedDeviceId") invitedDeviceId: String
    ): Response<ApiResponse<Any>>

    /**
     * The only call here that isn't suspend, and it returns Call rather than Response.
     */
    @GET("update")
    fun fetchVersionCheck(@Query("version") version: Int): Call<VersionCheckResponse>

    @GET("notice")
    suspend fun fetchNotice(
        @Query("version") version: String,
        @Query("language") language: String
    ): Response<ApiResponse<NoticeResponse>>

    /**
     * The banner list comes as a List inside ApiResponse, not as a bare array.
     */
    @GET("banner/list")
    suspend fun fetchBanners(
        @Query("version") version: String,
        @Query("language") language: String
    ): Response<ApiResponse<List<BannerResponse>>>

    /**
     * Returns the same NoticeResponse as fetchNotice, but sends the version under the query name
     * appVersion rather than version.
     */
    @GET("notice/event")
    suspend fun fetchEventNotice(
        @Query("appVersion") version: String,
        @Query("language") language: String
    ): Response<ApiResponse<NoticeResponse>>
}
