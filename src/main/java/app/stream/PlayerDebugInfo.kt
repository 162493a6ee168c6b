/*
 * Bundles player state for a debug report rendered as CRLF-separated lines.
 */
package app.stream

import settings.toYn

data class PlayerDebugInfo(
    val networkType: String?,
    val videoId: String,
    val isLive: Boolean,
    val isPip: Boolean,
    val errorType: String?,
    val errorMessage: String?,
    val isEnabled: Boolean
) {
    /**
     * isEnabled is not printed, and null network or error values appear as the text "null" through
     * the string templates.
     */
    override fun toString(): String {
        return buildString {
            append("((플레이어 정보))\r\n")
            append("-----------------\r\n")
            append("네트워크 타입 : $networkType\r\n")
            append("영상 ID : $videoId\r\n")
            append("라이브 여부 : ${isLive.toYn()}\r\n")
            append("PIP 여부 : ${isPip.toYn()}\r\n")
            append("에러 타입 : $errorType\r\n")
            append("에러 메시지 : $errorMessage\r\n")
            append("-----------------")
        }
    }
}
