package app.kakaolink

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.google.gson.Gson
import com.kakao.sdk.common.model.ApplicationContextInfo
import com.kakao.sdk.link.model.LinkResult
import com.kakao.sdk.link.model.ValidationResult

/**
 * Turns a validated template into the kakaolink:// intent that opens KakaoTalk's share screen.
 */
object LinkBuilder {

    fun build(
        info: ApplicationContextInfo,
        context: Context,
        result: ValidationResult,
        templateArgs: Map<String, String>
    ): LinkResult {
        val gson = Gson()
        // Uri.Builder percent-encodes each query value, so the JSON strings can go in as they are;
        // template_args is the whole map as one JSON object.
        val uri = Uri.Builder().scheme("kakaolink").authority("send")
            .appendQueryParameter("linkver", "4.0")
            .appendQueryParameter("appkey", info.appKey)
            .appendQueryParameter("appver", info.appVer)
            .appendQueryParameter("template_id", result.templateId.toString())
            .appendQueryParameter("template_args", gson.toJson(templateArgs))
            .appendQueryParameter("template_json", result.templateMsg.toString())
            .appendQueryParameter("extras", gson.toJson(mapOf("KA" to info.ka)))
            .build()
        // ACTION_VIEW leaves it to the system to find an app that handles the kakaolink scheme.
        return LinkResult(Intent(Intent.ACTION_VIEW, uri))
    }
}
