/*
 * Holds frame size; a square frame counts as landscape.
 */
package app.stream

data class StreamOrientation(
    val width: Int = 0,
    val height: Int = 0
) {
    val isLandscape: Boolean
        get() = width >= height

    val isPortrait: Boolean
        get() = width < height
}
