/*
 * Nullable app change notice reply with derived success and new-release checks.
 */
package com.lorrenia.response

data class AppChangeNotice(
        val resultYn: String?,
        val newPackageName: String?,
        val linkUrl: String?,
        val timestamp: Long?
) {
    /**
     * Needs both newPackageName and linkUrl to be non-null and non-empty.
     */
    val isNewAppReleased: Boolean
        get() = newPackageName != null && newPackageName.isNotEmpty() && linkUrl != null && linkUrl.isNotEmpty()
    val isSuccessful: Boolean
        get() = "Y" == resultYn
}
