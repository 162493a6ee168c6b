package app.rtsp2

import app.stream.ContainerType
import app.stream.MediaStream
import app.stream.VideoQuality

interface StreamSelector {

    fun select(
        streams: List<MediaStream>,
        videoQuality: VideoQuality
    ) : MediaStream?

    companion object FormatPriorities {
        // Lower index means higher preference, except in videoReversePriority, which runs from least
        // to most preferred; selectors rank containers by their position in these lists.
        val videoPriority = listOf(ContainerType.MPEG_4, ContainerType.WEBM, ContainerType.v3GPP)
        val videoReversePriority = listOf(ContainerType.v3GPP, ContainerType.WEBM, ContainerType.MPEG_4)
        val audioPriority = listOf(ContainerType.WEBMA, ContainerType.M4A, ContainerType.MP3)
    }
}
