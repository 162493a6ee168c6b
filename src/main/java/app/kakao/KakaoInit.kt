/*
 * Holds process-wide SDK settings in a singleton whose fields are exposed to Java as static fields
 * through @JvmField. initialize builds the application context info from the native key and resets
 * the shared host and logging fields.
 */
package app.kakao

import android.content.Context
import android.content.pm.PackageManager
import com.kakao.sdk.common.model.ApplicationContextInfo
import com.kakao.sdk.common.model.ApprovalType
import com.kakao.sdk.common.model.ServerHosts
import java.security.NoSuchAlgorithmException

object KakaoInit {

    @JvmField
    var loggingEnabled = false
    @JvmField
    var contextInfo: ApplicationContextInfo? = null
    @JvmField
    var serverHosts: ServerHosts? = null



    @JvmStatic
    @Throws(PackageManager.NameNotFoundException::class, NoSuchAlgorithmException::class)
    fun initialize(
        context: Context,
        nativeKey: String,
        javascriptKey: String? = null,  // 사용 안함
        loggingEnabled: Boolean? = null,  // 사용 안함
        serverHosts: ServerHosts = ServerHosts(),  // 사용 안함
        accessTokenType: ApprovalType = ApprovalType.PROJECT  // 사용 안함
    ) {
        // The custom URL scheme is the native key prefixed with "kakao", so the key "abc" gives
        // "kakaoabc".
        val customScheme = "kakao" + nativeKey

        // Always starts with the default hosts and logging turned off
        this.serverHosts = ServerHosts()
        this.loggingEnabled = false

        // contextInfo stays null until this call, and each later call replaces it.
        contextInfo = ApplicationContextInfo(
            context,
            nativeKey,
            customScheme,
            SdkLanguage.KOTLIN
        )

    }

    enum class SdkLanguage {
        KOTLIN,
        RX_KOTLIN,
    }



}
