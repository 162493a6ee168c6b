package urls

object DashUrlBuilder {
    fun build(videoId: String, videoQualityLabel: String, suffix: String): String =
        "$videoId-video-$videoQualityLabel.$suffix"
}
