/*
 * Extension forms of JsonHelper's lookups, each giving null for a missing key, an index out of
 * range or a value of the wrong type.
 */
package settings

import org.json.JSONArray
import org.json.JSONObject

fun JSONObject.objectOrNull(key: String): JSONObject? = JsonHelper.getObject(this, key)

fun JSONObject.arrayOrNull(key: String): JSONArray? = JsonHelper.parseNestedArray(this, key)

fun JSONArray.objectAt(index: Int): JSONObject? = JsonHelper.getObjectAt(this, index)

fun JSONObject.stringOrNull(key: String): String? = JsonHelper.getString(this, key)
