package lorrenia.api

import com.lorrenia.response.ApiResponse
import com.lorrenia.response.PremiumInvitationResultResponse
import com.lorrenia.response.PremiumInvitationStatusResponse
import ke.q_2
import me.c_2
import me.e_2
import me.f_2
import me.o_2
import me.t_2

interface InvitationApi {
    /**
     * Path is invitation/regist, separate from MainApi's invitation/insert.
     */
    @e_2
    @o_2("invitation/regist")
    suspend fun registerInvitation(
        @c_2("deviceId") deviceId: String,
        @c_2("invitationCode") invitationCode: String
    ): q_2<ApiResponse<PremiumInvitationResultResponse>>

    /**
     * language is nullable here, unlike every other language parameter in these interfaces.
     */
    @f_2("invitation/status")
    suspend fun fetchInvitationStatus(
        @t_2("deviceId") deviceId: String,
        @t_2("language") language: String?
    ): q_2<ApiResponse<PremiumInvitationStatusResponse>>
}
