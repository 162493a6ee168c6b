// Stand-in for the Kakao SDK's KakaoTalk link client (SDK not served): checks through the package manager that
// KakaoTalk can take a link and returns the intent that shares the custom template (app/kakaolink). Kakao's template
// server can't be had here, so the template is taken as valid, with its arguments as its message.
package com.kakao.sdk.link

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.kakao.KakaoInit
import app.kakaolink.LinkTemplate
import app.kakaolink.ValidationCallback
import com.google.gson.Gson
import com.kakao.sdk.common.model.ClientError
import com.kakao.sdk.link.model.LinkResult
import com.kakao.sdk.link.model.ValidationResult

class LinkClient {

    fun customTemplate(
        context: Context,
        templateId: Long,
        templateArgs: Map<String, String>,
        callback: (LinkResult?, Throwable?) -> Unit
    ) {
        if (Intent(Intent.ACTION_VIEW, Uri.parse("kakaolink://send")).resolveActivity(context.packageManager) == null) {
            callback(null, ClientError("KakaoTalk is not installed"))
            return
        }
        val info = checkNotNull(KakaoInit.contextInfo) { "KakaoInit.initialize was not called" }
        val template = ValidationResult(templateId, Gson().toJsonTree(templateArgs).asJsonObject)
        ValidationCallback(LinkTemplate(info), { result, error -> callback(result as LinkResult?, error) }, context, templateArgs)
            .onComplete(template, null)
    }

    companion object {
        val instance by lazy { LinkClient() }
    }
}
