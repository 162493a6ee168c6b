/*
 * Calls the action with every key of the object and its value.
 */
package common

import org.json.JSONObject

fun JSONObject.forEachEntry(action: (String, Any?) -> Unit) {
    for (key in keys()) {
        action(key, opt(key))
    }
}
