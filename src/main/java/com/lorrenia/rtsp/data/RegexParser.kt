/*
 * Compiles the pattern and returns the first capture group of its first match in the input. When
 * nothing matches it throws RegexException, and the message leaves out the input if the input is
 * longer than 1024 characters.
 */
package com.lorrenia.rtsp.data

import java.util.regex.Pattern

object RegexParser {
    @JvmStatic
    @Throws(RegexException::class)
    fun extractGroup(pattern: String, input: String): String? {
        val pat = Pattern.compile(pattern)
        val matcher = pat.matcher(input)
        if (matcher.find()) {
            return matcher.group(1)
        }
        val error = if (input.length > 1024) {
            // 입력이 길면 메시지에 입력을 넣지 않는다
            "failed to find pattern \"${pat.pattern()}\""
        } else {
            "failed to find pattern \"${pat.pattern()}\" inside of \" $input \""
        }
        throw RegexException(error)
    }

    /**
     * 정규식 처리에 실패 했을 때 발생하는 예외
     */
    class RegexException(message: String) : Exception(message)
}
