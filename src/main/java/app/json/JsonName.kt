/*
 * Local name for Gson's SerializedName, which sets a field's JSON key.
 */
package app.json

typealias JsonName = com.google.gson.annotations.SerializedName
