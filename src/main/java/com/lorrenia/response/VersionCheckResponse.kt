/*
 * Reads a numeric update code: any positive value means an update is available, 1 means flexible
 * and 2 means immediate.
 */
package com.lorrenia.response

data class VersionCheckResponse(
    var version: String? = null,

    var update: Int
) {
    val available: Boolean get() = update > 0
    val flexible: Boolean get() = update == 1
    val immediate: Boolean get() = update == 2
}
