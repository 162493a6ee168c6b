package app.kakaolink

import android.content.Context
import com.kakao.sdk.link.model.ValidationResult

class ValidationCallback(
        private val template: LinkTemplate,
        private val callback: (Any?, Throwable?) -> Unit,
        private val context: Context,
        private val templateArgs: Map<String, String>
) : ua.a_2() {


    /**
     * A null result passes the given error through. A failure while building is sent to the
     * callback with a null result instead of escaping.
     */
    override fun c(result: Any?, error: Throwable?) {
        (result as ValidationResult?)?.let {
            try {
                callback(LinkBuilder.build(template.content, context, it, templateArgs), null)
            } catch (e: Throwable) {
                callback(null, e)
            }
        } ?: callback(null, error)

    }
}
