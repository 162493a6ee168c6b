// Stand-in for the Kakao SDK's template validation answer (SDK not served): the template id and its message JSON.
package com.kakao.sdk.link.model

import com.google.gson.JsonObject

class ValidationResult(
    val templateId: Long,
    val templateMsg: JsonObject
)
