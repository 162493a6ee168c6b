/*
 * Holds one ApplicationContextInfo as its content and has no behaviour.
 */
package app.kakaolink

import com.kakao.sdk.common.model.ApplicationContextInfo

class LinkTemplate(val content: ApplicationContextInfo)
