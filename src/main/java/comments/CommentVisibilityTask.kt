/*
 * A Runnable that passes its fixed visibility to the view's comment-visibility callback when one
 * is set.
 */
package comments

import com.lorrenia.list.YouTubeWatchView

class CommentVisibilityTask(private val view: YouTubeWatchView, private val isVisible: Boolean) : Runnable {
    override fun run() {
        view.onCommentVisibilityChanged?.invoke(isVisible)
    }
}
