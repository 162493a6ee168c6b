/*
 * Turns a template validation response into a built link, delivered through a two-argument
 * callback of result and error. A non-null result is passed to LinkBuilder.build and its output is
 * sent with no error; if building throws, null and that exception are sent. A null result forwards
 * null with the original error.
 */
package app.kakaolink

import android.content.Context
import com.kakao.sdk.link.model.ValidationResult
import com.kakao.sdk.network.ApiCallback

class ValidationCallback(
        private val template: LinkTemplate,
        private val callback: (Any?, Throwable?) -> Unit,
        private val context: Context,
        private val templateArgs: Map<String, String>
) : ApiCallback<ValidationResult>() {


    override fun onComplete(result: ValidationResult?, error: Throwable?) {
        (result as ValidationResult?)?.let {
            try {
                callback(LinkBuilder.build(template.content, context, it, templateArgs), null)
            } catch (e: Throwable) {
                callback(null, e)
            }
        } ?: callback(null, error)

    }
}
