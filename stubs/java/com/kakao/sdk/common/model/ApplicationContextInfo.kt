// Stand-in for the Kakao SDK's app context (SDK not served): the app key, and the "KA" line by which Kakao's API and
// KakaoTalk know the calling app (package, version and signing-key hash).
package com.kakao.sdk.common.model

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.util.Base64
import app.kakao.KakaoInit
import java.security.MessageDigest
import java.util.Locale

class ApplicationContextInfo(
    context: Context,
    val appKey: String,
    customScheme: String,
    sdkLanguage: KakaoInit.SdkLanguage
) {
    val appVer: String
    val ka: String

    init {
        @Suppress("DEPRECATION")
        val info = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES)
        @Suppress("DEPRECATION")
        val keyHash = info.signatures?.firstOrNull()?.let {
            Base64.encodeToString(MessageDigest.getInstance("SHA").digest(it.toByteArray()), Base64.NO_WRAP)
        }.orEmpty()
        appVer = info.versionName.orEmpty()
        ka = "sdk_type/${sdkLanguage.name.lowercase(Locale.US)} os/android-${Build.VERSION.SDK_INT} " +
            "origin/$keyHash android_pkg/${context.packageName} app_ver/$appVer"
    }
}
