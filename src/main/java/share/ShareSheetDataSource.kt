/*
 * Lists the activities that handle the configured action and MIME type, carries over their stored
 * last-use times and saves the merged list, while subclasses supply only the storage. Each
 * loadFromSystem2 call queries the package manager afresh, so stored entries for targets no longer
 * found are dropped at the next save. markResolved reloads through loadFromSystem2, stamps the
 * current time on entries whose activityName matches and saves again.
 */
package share

import android.content.Context
import android.content.Intent

/**
 * Loads the share targets available on the system and keeps their last-use times
 */
abstract class ShareSheetDataSource(val context: Context, val action: String, val dataType: String) {
    abstract fun loadResolvers(): List<QueryResolver>
    abstract fun saveResolvers(list: List<QueryResolver>)

    fun loadFromSystem2(): List<QueryResolver>{
        val intents = loadResolvers()
        val packageManager = context.packageManager
        val shareIntent = Intent(action)
        shareIntent.setType(dataType)

        val allApps = packageManager.queryIntentActivities(shareIntent, 0)
        // This app's own package is excluded, and a label that is not a plain String becomes
        // empty.
        val availableApps = allApps.map { resolveInfo ->
            QueryResolver(
                    packageName = resolveInfo.activityInfo.packageName,
                    mimeType = dataType,
                    activityName = resolveInfo.activityInfo.name,
                    appName = (resolveInfo.activityInfo.loadLabel(context.packageManager) as? String) ?: "",
                    icon = resolveInfo.activityInfo.loadIcon(context.packageManager)
            )
        }.filterNot { it.packageName == context.packageName }

        availableApps.forEach {
            // Stored entries are matched by activityName alone, and unmatched ones get -1.
            val i = intents.find { intent ->
                intent.activityName == it.activityName
            }
            it.lastResolvedAt = i?.lastResolvedAt ?: -1L
        }

        saveResolvers(availableApps)
        return availableApps.toList()
    }

    fun markResolved(queryResolver: QueryResolver){
        val time = System.currentTimeMillis()
        val apps = loadFromSystem2()
        apps.forEach {
            if(it.activityName == queryResolver.activityName){
                it.lastResolvedAt = time
            }
        }
        saveResolvers(apps)
    }
}
