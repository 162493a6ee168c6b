/*
 * Retrofit interface for invitation codes, both calls suspending and returning the raw Response
 * around ApiResponse. A form-encoded POST registers a code for a device and a GET reads that
 * device's invitation status.
 */
package lorrenia.api

import com.lorrenia.response.ApiResponse
import com.lorrenia.response.PremiumInvitationResultResponse
import com.lorrenia.response.PremiumInvitationStatusResponse
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface InvitationApi {
    @FormUrlEncoded
    @POST("invitation/regist")
    suspend fun registerInvitation(
        @Field("deviceId") deviceId: String,
        @Field("invitationCode") invitationCode: String
    ): Response<ApiResponse<PremiumInvitationResultResponse>>

    /**
     * language may be null, and Retrofit leaves a null query parameter out of the URL.
     */
    @GET("invitation/status")
    suspend fun fetchInvitationStatus(
        @Query("deviceId") deviceId: String,
        @Query("language") language: String?
    ): Response<ApiResponse<PremiumInvitationStatusResponse>>
}
