/*
 * Picks one stream by audio container preference and ignores videoQuality. Streams whose container
 * is in audioPriority are ranked by their position there and the best one is returned.
 */
package app.rtsp2

import app.stream.MediaStream
import app.stream.VideoQuality

class DefaultStreamSelector : StreamSelector {

    override fun select(streams: List<MediaStream>, videoQuality: VideoQuality): MediaStream? {
        // An empty list gives null and a single stream is returned without checking its container.
        if(streams.size <= 1) {
            return streams.getOrNull(0)
        }

        val list = streams.toMutableList()
        val selected = list
            .asSequence()
            .mapNotNull { stream ->
                val index = StreamSelector.FormatPriorities.audioPriority.indexOf(stream.format.container)
                // For example, WEBMA maps to 0 and MP3 to 2, so a WEBMA stream beats an MP3 one.
                if(index == -1) null else Pair(index, stream)
            }
            .sortedWith { o1, o2 -> compareValues(o1.first, o2.first) }
            .map { it.second }
            .toMutableList()
        // Fall back to the middle stream when no container is in the priority list
        if(selected.isEmpty()) streams.getOrNull(streams.size / 2)?.let { selected.add(it) }
        return selected.getOrNull(0)
    }
}
