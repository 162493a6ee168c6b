/*
 * Resolves a video's age limit once and caches it in the shared RtspExtractionState, returning 18
 * when any metadata row text contains "Age-restricted" and 0 otherwise. It walks the next-response
 * JSON to a videoSecondaryInfoRenderer, stores that renderer in the state for reuse, then scans
 * the renderer's metadata rows.
 */
package app.rtsp2

internal class AgeLimitFetch(private val state: RtspExtractionState) {

    internal suspend operator fun invoke() : Int {
        // -1 means the age limit has not been resolved yet
        if(state.ageLimit != -1) return state.ageLimit

        // Setting 0 before parsing means that, once this line runs, later calls return the cached
        // value instead of parsing again.
        state.ageLimit = 0
        val info = state.videoSecondaryInfoRenderer ?: run {
            val contents = state.nextResponse?.getObject("contents")
            val tcwnr = contents?.getObject("twoColumnWatchNextResults")
            val results = tcwnr?.getObject("results")?.getObject("results")
            val contentsArray = results?.getArray("contents")

            // Takes the last entry that has the key, not the first. A missing link anywhere in
            // this chain ends in the exception.
            val result = contentsArray?.map { it.asJsonObject }
                ?.lastOrNull { it.has("videoSecondaryInfoRenderer") }
                ?.getObject("videoSecondaryInfoRenderer") ?: throw Exception("ParsingException Could not find videoSecondaryInfoRenderer")

            state.videoSecondaryInfoRenderer = result
            result
        }

        val rows = info.getObject("metadataRowContainer")
            ?.getObject("metadataRowContainerRenderer")
            ?.getArray("rows")

        // Each runCatching skips a row, content or run that is not an object or lacks the expected
        // field, so malformed entries do not stop the scan.
        rows?.forEach { row ->
            val contents = runCatching { row.asJsonObject.getObject("metadataRowRenderer")?.getArray("contents") }.getOrNull()
            contents?.forEach { content ->
                val runs = runCatching { content.asJsonObject.getArray("runs") }.getOrNull()
                runs?.forEach { run ->
                    val text = runCatching { run.asJsonObject.getString("text") }.getOrNull()
                    if(text?.contains("Age-restricted") == true) {
                        // Only this text match raises the limit, so 18 is the only nonzero value
                        // this class produces.
                        state.ageLimit = 18
                        return 18
                    }
                }
            }
        }

        return state.ageLimit
    }
}
