/*
 * Generic envelope pairing a result flag string with a typed entity payload.
 */
package com.lorrenia.response

data class ApiResponse<T>(
        val resultYn: String,
        val entity: T
)
