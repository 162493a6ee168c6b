/*
 * Joins the parts as id-audio-label.suffix, e.g. (v1, 2, mp4) gives v1-audio-2.mp4.
 */
package settings

object UrlBuilder {
    fun build(videoId: String, audioQualityLabel: Int, suffix: String): String =
        "$videoId-audio-$audioQualityLabel.$suffix"
}
