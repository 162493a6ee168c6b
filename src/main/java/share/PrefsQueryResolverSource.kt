/*
 * Stores the share targets as one JSON string under the "queryResolvers" preference and reads them
 * back, for ACTION_SEND with text/plain. Gson is set to handle only @Expose fields, so icons are
 * not saved while lastResolvedAt is. Both directions swallow any error, and loading then yields an
 * empty list.
 */
package share

import android.content.Context
import android.content.Intent
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.lorrenia.provider.PrefProvider
import app.imageutil.AppPreferences

/**
 * Simple persistent shared preferences store
 */
class PrefsQueryResolverSource(context: Context): ShareSheetDataSource(context, Intent.ACTION_SEND, "text/plain") {
    override fun saveResolvers(list: List<QueryResolver>) {
        val settings = AppPreferences.getInstance(context)
        try {
            val json = GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(list)
            PrefProvider.putString(settings.context, "queryResolvers", json ?: "")
        } catch (e: Throwable) {
        }
    }

    override fun loadResolvers(): List<QueryResolver> {
        val mSettings = AppPreferences.getInstance(context)
        val json = PrefProvider.getString(mSettings.context, "queryResolvers", "")
        if (json == null) {
            return emptyList()
        }
        return try {
            // An empty stored string makes Gson return null, which becomes an empty list.
            GsonBuilder().excludeFieldsWithoutExposeAnnotation().create()
                    .fromJson<List<QueryResolver>>(json, object : TypeToken<List<QueryResolver>>() {}.type)
                    ?: emptyList()
        } catch (e: Throwable) {
            emptyList()
        }
    }
}
