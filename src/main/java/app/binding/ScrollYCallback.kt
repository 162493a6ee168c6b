/*
 * Receives a scroll view's current vertical scroll offset in pixels.
 */
package app.binding

interface ScrollYCallback {
    fun onScrollChanged(scrollY: Int)
}
