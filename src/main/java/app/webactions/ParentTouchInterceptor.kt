/*
 * Item-touch listener that decides, per gesture, whether the RecyclerView's parent may take over
 * touches. It tracks velocity from down to up or cancel. On each move it lets the parent intercept
 * only when the list cannot scroll further along the dominant axis. Every path returns false, so
 * the listener never claims events itself, and any exception thrown inside is swallowed.
 */
package app.webactions

import android.view.MotionEvent
import android.view.VelocityTracker
import androidx.recyclerview.widget.RecyclerView
import home.adapters.HomeFeedAdapter
import kotlin.math.abs

class ParentTouchInterceptor(val disallowIntercept: Boolean = false) :
    RecyclerView.SimpleOnItemTouchListener() {
    private var velocityTracker: VelocityTracker? = null
    override fun onInterceptTouchEvent(rv: RecyclerView, ev: MotionEvent): Boolean {
        val adapter = (rv.adapter as? HomeFeedAdapter)
        // While the feed adapter is loading more, the parent is blocked from intercepting and no
        // velocity tracking happens.
        if (adapter?.loadingMore == true) {
            rv.parent.requestDisallowInterceptTouchEvent(true)
            return false
        }
        try {
            when(ev.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    // An existing tracker is cleared and reused; otherwise a new one is obtained.
                    // Either way the tracker lives until up or cancel recycles it.
                    velocityTracker?.clear()
                    velocityTracker = velocityTracker ?: VelocityTracker.obtain()
                    velocityTracker?.addMovement(ev)
                }

                MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                    velocityTracker?.recycle()
                    velocityTracker = null
                }

                MotionEvent.ACTION_MOVE -> {
                    if (disallowIntercept) {
                        rv.parent?.requestDisallowInterceptTouchEvent(true)
                        return false
                    }
                    // A move with no recorded down has no tracker and is ignored.
                    val velocityTracker =
                        velocityTracker ?: return false
                    val pointerId = ev.getPointerId(ev.actionIndex)
                    velocityTracker.addMovement(ev)
                    // A units value of 1000 gives velocity in pixels per second.
                    velocityTracker.computeCurrentVelocity(1000)
                    val velocityX = velocityTracker.getXVelocity(pointerId)
                    val velocityY = velocityTracker.getYVelocity(pointerId)
                    // For example, velocityX 300 and velocityY -100 pick the horizontal branch.
                    // Positive X means the finger moves right, so the check is whether the list
                    // can still scroll toward its start.
                    if (abs(velocityX) > abs(velocityY)) {
                        // Horizontal movement
                        if (velocityX > 0) {
                            rv.also{
                                it.parent?.requestDisallowInterceptTouchEvent(rv.canScrollHorizontally(-1))
                                return false
                            }
                        } else {
                            rv.also{
                                it.parent?.requestDisallowInterceptTouchEvent(rv.canScrollHorizontally(1))
                                return false
                            }
                        }
                    } else {
                        // Vertical movement
                        if (velocityY > 0) {
                            // Positive Y means a downward swipe, and the parent is blocked only
                            // while the list can still scroll up.
                            rv.also{
                                it.parent?.requestDisallowInterceptTouchEvent(rv.canScrollVertically(-1))
                                return false
                            }
                        } else {
                            rv.also{
                                it.parent?.requestDisallowInterceptTouchEvent(rv.canScrollVertically(1))
                                return false
                            }
                        }
                    }
                }
            }
        } catch (error: Throwable) {
            // Ignore
        }
        return false
    }
}
