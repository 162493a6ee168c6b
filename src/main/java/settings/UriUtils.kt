package settings

import android.net.Uri

fun Uri.getQueries(): Set<String> = queryParameterNames

// Looks the name up ignoring case among the given parameter names.
fun Uri.getQueryParameter(name: String, queries: Set<String>): String? =
    queries.firstOrNull { it.equals(name, true) }?.let { getQueryParameter(it) }
