/*
 * Pairs an AppChangeNotice with a package, version and language; isValid needs a response and
 * exact matches on all four fields.
 */
package com.lorrenia.response

data class AppChangeNoticeCache(
        val packageName: String,
        val versionCode: Int,
        val versionName: String,
        val language: String,
        val response: AppChangeNotice?
) {
    fun isValid(currentPackageName: String, currentVersionCode: Int, currentVersionName: String, currentLanguage: String): Boolean {
        // A null response fails regardless of the key fields.
        if (response == null) {
            return false
        }
        return currentPackageName == packageName && currentVersionCode == versionCode && currentVersionName == versionName && currentLanguage == language
    }
}
