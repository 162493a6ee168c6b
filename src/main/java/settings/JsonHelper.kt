/*
 * Writes single values to the app's private preferences file and reads typed values from org.json
 * objects. Each read gives null where the value is missing or of another type.
 */
package settings

import android.content.Context
import android.content.SharedPreferences
import org.json.JSONArray
import org.json.JSONObject

object JsonHelper {

    /**
     * The file is named after the package plus "_preferences" and opened in private mode.
     */
    fun getPrefs(context: Context): SharedPreferences =
        context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)

    fun put(context: Context, key: String, value: Int) {
        // commit writes synchronously, so each put blocks its caller until the value is stored;
        // every overload does the same.
        getPrefs(context).edit().putInt(key, value).commit()
    }

    fun put(context: Context, key: String, value: Long) {
        getPrefs(context).edit().putLong(key, value).commit()
    }

    fun put(context: Context, key: String, value: Float) {
        getPrefs(context).edit().putFloat(key, value).commit()
    }

    fun put(context: Context, key: String, value: String) {
        getPrefs(context).edit().putString(key, value).commit()
    }

    fun put(context: Context, key: String, value: Boolean) {
        getPrefs(context).edit().putBoolean(key, value).commit()
    }

    fun getObject(json: JSONObject, key: String): JSONObject? = json.optJSONObject(key)

    fun parseNestedArray(json: JSONObject, key: String): JSONArray? = json.optJSONArray(key)

    fun getObjectAt(array: JSONArray, index: Int): JSONObject? = array.optJSONObject(index)

    /**
     * Any non-string value, numbers included, gives null rather than its text.
     */
    fun getString(json: JSONObject, key: String): String? = json.opt(key) as? String
}
