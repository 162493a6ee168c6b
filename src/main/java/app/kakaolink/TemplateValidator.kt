package app.kakaolink

import com.kakao.sdk.link.model.ValidationResult
import me.f_2
import me.t_2

interface TemplateValidator {

    /**
     * link_ver is fixed in the path's query string, while template_id and template_args are sent
     * as separate parameters.
     */
    @f_2("/v2/api/kakaolink/talk/template/validate?link_ver=4.0")
    fun validateTemplate(
            @t_2("template_id") templateId: Long,
            @t_2("template_args") templateArgs: Map<String, String>
    ): ke.a_2<ValidationResult>
}
