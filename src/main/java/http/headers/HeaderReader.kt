package http.headers

import okhttp3.Headers
import okhttp3.internal.addHeaderLenient
import okio.BufferedSource

class HeaderReader(val source: BufferedSource) {
    // Remaining byte budget for the header lines still to be read.
    var bytesRemaining = 262144L

    fun readHeaders(): Headers {
        // Names and values alternate: even indexes hold names, odd indexes hold values.
        val result = ArrayList<String>(20)
        while (true) {
            val line = readLine()
            if (line.isEmpty()) {
                return Headers.Builder().apply { for (i in result.indices step 2) addHeaderLenient(this, result[i], result[i + 1]) }.build()
            }

            // Search starts at index 1: "Host: x" splits at 4, giving name "Host" and value "x"
            // after trimming.
            val index = line.indexOf(':', 1)
            if (index != -1) {
                // Only the value is trimmed; the name keeps any surrounding spaces.
                val name = line.substring(0, index)
                val value = line.substring(index + 1)
                result.add(name)
                result.add(value.trim())
            } else if (line[0] == ':') {
                // Line starting with a colon: empty header name.
                val value = line.substring(1)
                result.add("")
                result.add(value.trim())
            } else {
                // No colon and doesn't start with a colon.
                result.add("")
                // The whole line becomes the value under an empty name.
                result.add(line.trim())
            }
        }
    }

    fun readLine(): String {
        val line = source.readUtf8LineStrict(bytesRemaining)
        // Subtracts the character count; the empty end line subtracts zero.
        bytesRemaining -= line.length
        return line
    }
}
