// Stand-in for the Kakao SDK's client-side error (SDK not served), e.g. KakaoTalk missing on the device.
package com.kakao.sdk.common.model

class ClientError(message: String) : RuntimeException(message)
