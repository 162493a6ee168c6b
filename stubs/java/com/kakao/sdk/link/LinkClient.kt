// Stand-in for the Kakao SDK's KakaoTalk link client (SDK not served): checks that KakaoTalk can take a link, has
// Kakao's API validate the custom template (app/kakaolink) and returns the intent that shares it.
package com.kakao.sdk.link

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.kakao.KakaoInit
import app.kakaolink.LinkTemplate
import app.kakaolink.TemplateValidator
import app.kakaolink.ValidationCallback
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import com.kakao.sdk.common.model.ApplicationContextInfo
import com.kakao.sdk.common.model.ClientError
import com.kakao.sdk.link.model.LinkResult
import kakao.json.DateEnumTypeAdapterFactory
import okhttp3.OkHttpClient
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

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
        validator(info).validateTemplate(templateId, templateArgs).enqueue(
            ValidationCallback(LinkTemplate(info), { result, error -> callback(result as LinkResult?, error) }, context, templateArgs)
        )
    }

    private fun validator(info: ApplicationContextInfo): TemplateValidator {
        val gson = GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .registerTypeAdapterFactory(DateEnumTypeAdapterFactory())
            .create()
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            chain.proceed(
                chain.request().newBuilder()
                    .header("Authorization", "KakaoAK ${info.appKey}")
                    .header("KA", info.ka)
                    .build()
            )
        }.build()
        // Map query values (template_args) go out as JSON text.
        val jsonQueries = object : Converter.Factory() {
            override fun stringConverter(type: Type, annotations: Array<Annotation>, retrofit: Retrofit): Converter<*, String>? =
                if ((type as? ParameterizedType)?.rawType == Map::class.java) Converter<Any, String> { gson.toJson(it) } else null
        }
        return Retrofit.Builder()
            .baseUrl("https://${KakaoInit.serverHosts!!.kapi}")
            .client(client)
            .addConverterFactory(jsonQueries)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
            .create(TemplateValidator::class.java)
    }

    companion object {
        val instance by lazy { LinkClient() }
    }
}
