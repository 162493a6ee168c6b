/*
 * A function object that clears the flow manager's pendingResult. Its argument must be a
 * DialogFlowManager.Flow, or the cast throws before anything is cleared.
 */
package app.ui

import com.lorrenia.dialog.DialogFlowManager

class DialogClearAction(private val dialogFlowManager: DialogFlowManager) : (Any?) -> Unit {
    override fun invoke(first: Any?) {
        val flow = first as DialogFlowManager.Flow
        dialogFlowManager.pendingResult = null
    }
}
