/*
 * Reply to a log insert, carrying only a nullable result flag.
 */
package com.lorrenia.response

data class LogInsertResponse(val resultYn: String?)
