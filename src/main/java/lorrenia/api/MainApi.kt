package lorrenia.api

import com.lorrenia.response.ApiResponse
import com.lorrenia.response.BannerResponse
import com.lorrenia.response.NoticeResponse
import com.lorrenia.response.VersionCheckResponse
import ke.a_2
import ke.q_2
import me.c_2
import me.e_2
import me.f_2
import me.o_2
import me.t_2

interface MainApi {
    /**
     * pushYn and offset are passed as strings, not Boolean or number.
     */
    @e_2
    @o_2("pushToken/insert")
    suspend fun insertPushToken(
        @c_2("pushToken") pushToken: String,
        @c_2("language") language: String,
        @c_2("pushYn") pushYn: String,
        @c_2("offset") offset: String
    ): q_2<ApiResponse<*>>

    @e_2
    @o_2("invitation/insert")
    suspend fun insertInvitation(
        @c_2("deviceId") deviceId: String,
        @c_2("invitedDeviceId") invitedDeviceId: String
    ): q_2<ApiResponse<Any>>

    /**
     * The only call here that isn't suspend, and it returns a_2 rather than q_2.
     */
    @f_2("update")
    fun fetchVersionCheck(@t_2("version") version: Int): a_2<VersionCheckResponse>

    /**
     * notice and banner/list take the same version and language pair.
     */
    @f_2("notice")
    suspend fun fetchNotice(
        @t_2("version") version: String,
        @t_2("language") language: String
    ): q_2<ApiResponse<NoticeResponse>>

    @f_2("banner/list")
    suspend fun fetchBanners(
        @t_2("version") version: String,
        @t_2("language") language: String
    ): q_2<ApiResponse<List<BannerResponse>>>

    /**
     * The Kotlin parameter is named version but is sent under the key appVersion.
     */
    @f_2("notice/event")
    suspend fun fetchEventNotice(
        @t_2("appVersion") version: String,
        @t_2("language") language: String
    ): q_2<ApiResponse<NoticeResponse>>
}
