package app.rtsp2

import app.stream.MediaStream
import app.stream.VideoQuality

class StreamPicker : StreamSelector {
    override fun select(list: List<MediaStream>, quality: VideoQuality): MediaStream? {
        // An empty list yields null, and a single stream is returned whatever its format.
        if (list.size <= 1) {
            return list.firstOrNull()
        }

        val indexed = list.map { Pair(StreamSelector.videoReversePriority.indexOf(it.format.container), it) }
        val prioritySorted = indexed.sortedByDescending { it.first }
        // Formats not in videoReversePriority get index -1 and are dropped. The rest keep
        // descending index order.
        var candidates = prioritySorted.filter { it.first != -1 }.map { it.second }.toMutableList()

        // No stream has a prioritized format: fall back to the highest bitrate
        if (candidates.isEmpty()) {
            val stream = list.maxByOrNull { it.bitrate }
            if (stream != null) {
                candidates.add(stream)
            }
        }

        return candidates.firstOrNull()
    }
}
