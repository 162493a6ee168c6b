/*
 * A long click sets visible to true and is consumed.
 */
package app.binding

import android.view.View

class LongClickListener(private val visible: MutableLiveValue<Boolean>) : View.OnLongClickListener {
    override fun onLongClick(view: View): Boolean {
        visible.value = true
        return true
    }
}
