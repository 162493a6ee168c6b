/*
 * Reads the signature timestamp number out of the cached player script and stores it in
 * RtspExtractionState. When no script is cached, it first asks the extractor to load one. Once a
 * non-empty value is stored, later calls return at once.
 */
package app.rtsp2

import com.lorrenia.rtsp.data.RegexParser
import java.util.regex.Pattern

class SignatureTimestampFinder(private val extractor: RtspExtractionState) {

    suspend fun find() {
        if (RtspExtractionState.signatureTimestamp?.isNotEmpty() == true ) return

        if (RtspExtractionState.playerCode == null) {
            extractor.loadPlayerCode()
        }

        val playerCode = RtspExtractionState.playerCode ?: throw Exception("ParsingException playerCode is null")

        val pattern = Pattern.compile("signatureTimestamp[=:](\\d+)")
        val matcher = pattern.matcher(playerCode)
        if (!matcher.find()) {
            // Scripts over 1024 characters are left out of the error message to keep it short.
            if (playerCode.length > 1024) {
                throw RegexParser.RegexException("failed to find pattern \"" + pattern.pattern() + "\"")
            } else {
                throw RegexParser.RegexException("failed to find pattern \"" + pattern.pattern() + "\" inside of \" " + playerCode + " \"")
            }
        }
        // Only the digits are kept, e.g. "signatureTimestamp:19123" stores "19123".
        RtspExtractionState.signatureTimestamp = matcher.group(1)
    }
}
