/*
 * Declares a Retrofit GET endpoint that validates a link template by id and arguments, with the
 * link version query fixed to 4.0.
 */
package app.kakaolink

import com.kakao.sdk.link.model.ValidationResult
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface TemplateValidator {

    @GET("/v2/api/kakaolink/talk/template/validate?link_ver=4.0")
    fun validateTemplate(
            @Query("template_id") templateId: Long,
            @Query("template_args") templateArgs: Map<String, String>
    ): Call<ValidationResult>
}
