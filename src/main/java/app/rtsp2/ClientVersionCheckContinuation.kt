/*
 * Checks whether a hardcoded web client version and key are still accepted by posting a guide
 * request. A positive answer is cached in RtspParsingHelper.cachedFlag, so later calls return it
 * without any network request.
 */
package app.rtsp2

import app.util.toRequestBody
import java.util.Locale

suspend fun areHardcodedClientVersionAndKeyValid(): Boolean {
    val cachedFlag = RtspParsingHelper.cachedFlag
    // Only true is ever stored by this function, so after a failed check the next call sends the
    // request again.
    if (cachedFlag != null) return cachedFlag

    val clientLocale = Locale.getDefault()
    val headers = hashMapOf(
        "X-YouTube-Client-Name" to listOf("1"),
        "X-YouTube-Client-Version" to listOf("2.20210728.00.00")
    )
    // The default locale supplies hl and gl; for example, an en_US default gives hl "en" and gl
    // "US".
    val body = hashMapOf(
        "context" to hashMapOf(
            "client" to hashMapOf(
                "hl" to clientLocale.language,
                "gl" to clientLocale.country,
                "clientName" to "WEB",
                "clientVersion" to "2.20210728.00.00"
            ),
            "user" to hashMapOf("lockedSafetyMode" to false),
            "fetchLiveState" to true
        )
    ).toRequestBody()

    val response = RtspHttpClient.post("https://www.youtube.com/youtubei/v1/guide?key=YOUR_API_KEY", headers, body)

    val responseBody = response.responseBody
    val responseCode = response.responseCode

    // A long successful response means the hardcoded version and key are still accepted
    if (responseBody.length > 5000 && responseCode == 200) {
        RtspParsingHelper.cachedFlag = true
    }

    // If the check failed and nothing was cached before, the flag stays null and false is
    // returned.
    return RtspParsingHelper.cachedFlag ?: false
}
