/*
 * A function object that clears pendingResult and then publishes the given Flow as the manager's
 * flowState value. A non-Flow argument throws ClassCastException before any state changes.
 */
package app.ui

import com.lorrenia.dialog.DialogFlowManager
import java.util.Objects

class DialogDismissHandler(private val dialogFlowManager: DialogFlowManager) : (Any?) -> Unit {
    override fun invoke(first: Any?) {
        val flow = first as DialogFlowManager.Flow
        dialogFlowManager.pendingResult = null

        Objects.toString(flow)
        dialogFlowManager.flowState.value = flow
    }
}
