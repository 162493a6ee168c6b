package com.lorrenia.provider

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.util.Log
import settings.JsonHelper
import java.net.URLDecoder
import java.net.URLEncoder

// Shares preferences through URIs of the form pref/<key>/<type>[/<value>]
class PrefProvider : ContentProvider() {

    companion object {
        /**
         * Only null falls back to defValue, and any string other than exactly "true" reads as
         * false.
         */
        fun getBoolean(context: Context, key: String, defValue: Boolean): Boolean {
            val value = queryValue(context, "boolean", key)
            return if (value != null) (value == "true") else defValue
        }

        fun getLong(context: Context, key: String, defValue: Long): Long {
            val value = queryValue(context, "long", key)
            // A null value, from an absent key or a null cursor, gives defValue, and "42" gives
            // 42L.
            return value?.toLong() ?: defValue
        }

        fun getInt(context: Context, key: String, defValue: Int): Int {
            val value = queryValue(context, "int", key)
            return value?.toInt() ?: defValue
        }

        fun getString(context: Context, key: String, defValue: String?): String? {
            val value = queryValue(context, "string", key)
            return value ?: defValue
        }

        fun putBoolean(context: Context, key: String?, value: Boolean) {
            putValue(context, "boolean", key, value)
        }

        fun putFloat(context: Context, key: String, value: Float) {
            putValue(context, "float", key, value)
        }

        fun putLong(context: Context, key: String?, value: Long) {
            putValue(context, "long", key, value)
        }

        fun putInt(context: Context, key: String?, value: Int) {
            putValue(context, "int", key, value)
        }

        fun putString(context: Context, key: String?, value: String) {
            putValue(context, "string", key, value)
        }

        /**
         * The value travels in the path as its toString(). For example "a b" is encoded as "a+b",
         * and decodedSegment turns it back into "a b" on the provider side.
         */
        private fun putValue(context: Context, type: String?, key: String?, value: Any?) {
            try {
                val uri: Uri? = Uri.parse("content://com.lorrenia/pref/"
                        + URLEncoder.encode(key, "utf-8")
                        + "/" + type
                        + "/" + URLEncoder.encode(value.toString(), "utf-8"))
                uri ?: return
                context.contentResolver.insert(uri, ContentValues())
            } catch (_: Throwable) {}
        }

        private fun queryValue(context: Context, type: String?, key: String?): String? {
            var result: String? = null
            // The key is URL-encoded here, and query() URL-decodes path segment 1.
            val uri = Uri.parse("content://com.lorrenia/pref/" + URLEncoder.encode(key, "utf-8") + "/$type")
            // A null cursor leaves result null, so the caller's default applies.
            val cursor: Cursor? = context.contentResolver.query(uri, null, null, null, null)
            if (cursor != null) {
                try {
                    // The provider returns one row with one cell, which is null when the key is
                    // absent or the type is unknown.
                    cursor.moveToFirst()
                    if (!(cursor.isNull(0))) {
                        result = cursor.getString(0)
                    }
                } catch (_: Throwable) {}
                // Closing is in its own try, so a failed read still closes the cursor.
                try {
                    cursor.close()
                } catch (_: Throwable) {}
            }
            return result
        }
    }

    override fun onCreate(): Boolean {
        return true
    }

    /**
     * Splitting the raw encoded path "/pref/k/int" gives ["", "pref", "k", "int"], so index + 1
     * skips the leading empty part and index 1 picks the key. URLDecoder then turns '+' back into
     * a space, matching URLEncoder on the client.
     */
    private fun decodedSegment(uri: Uri, index: Int): String =
        URLDecoder.decode((uri.encodedPath ?: "").split("/")[index + 1], "utf-8")

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor? {
        val key = decodedSegment(uri, 1)
        val type = uri.pathSegments[2]
        try {
            // The column is named after the key, but clients read it by index 0.
            val cursor = MatrixCursor(arrayOf(key))
            val rowBuilder: MatrixCursor.RowBuilder = cursor.newRow()
            var value: Any? = null
            // Checking contains first makes an absent key give null rather than the 0 or false
            // getter defaults.
            val hasKey = context?.let { JsonHelper.getPrefs(it).contains(key) } ?: false
            try {
                if (hasKey && type != null) {
                    value = when (type) {
                        "int" -> context?.let { JsonHelper.getPrefs(it).getInt(key, 0) }
                        "long" -> context?.let { JsonHelper.getPrefs(it).getLong(key, 0L) }
                        "float" -> context?.let { JsonHelper.getPrefs(it).getFloat(key, 0.0f) }
                        "string" -> context?.let { JsonHelper.getPrefs(it).getString(key, null) }
                        "boolean" -> context?.let { JsonHelper.getPrefs(it).getBoolean(key, false) }
                        else -> null
                    }
                }
                rowBuilder.add(value)
                return cursor
            } catch (throwable: Throwable) {
                Log.e("ExceptionLog", "PrefProvider.query", throwable)
            }
        } catch (throwable: Throwable) {
            Log.e("ExceptionLog", "PrefProvider.query", throwable)
        }
        // Reached only after an exception has been logged.
        return null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        val key = decodedSegment(uri, 1)
        val type = uri.pathSegments[2]
        val valueString: String
        try {
            // A URI without a fourth segment throws here, and that path becomes a removal of the
            // key.
            valueString = decodedSegment(uri, 3)
        } catch (_: Throwable) {
            // Without a readable value the key is removed
            context?.let { JsonHelper.getPrefs(it).edit() }?.remove(key)?.commit()
            return uri
        }
        val ctx = context
        // An unknown type writes nothing, yet the URI is still returned as if it had been stored.
        when (type) {
            "int" -> if (ctx != null) JsonHelper.put(ctx, key, valueString.toInt())
            "long" -> if (ctx != null) JsonHelper.put(ctx, key, valueString.toLong())
            "float" -> if (ctx != null) JsonHelper.put(ctx, key, valueString.toFloat())
            "string" -> if (ctx != null) JsonHelper.put(ctx, key, valueString)
            "boolean" -> if (ctx != null) JsonHelper.put(ctx, key, valueString == "true")
        }
        return uri
    }

    override fun getType(uri: Uri): String {
        return "vnd.android.cursor.item/vnd.content://com.lorrenia.item"
    }

    /**
     * Writes go only through insert, and calls to delete or update fail.
     */
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        throw UnsupportedOperationException()
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int {
        throw UnsupportedOperationException()
    }

}
