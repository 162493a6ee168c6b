/*
 * Local name for Gson's TypeToken, which keeps a generic type at runtime.
 */
package app.json

typealias JsonTypeReference<T> = com.google.gson.reflect.TypeToken<T>
