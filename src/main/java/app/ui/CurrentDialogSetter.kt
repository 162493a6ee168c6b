/*
 * A function object that stores whatever value it receives as the flow manager's pendingResult.
 */
package app.ui

import com.lorrenia.dialog.DialogFlowManager

class CurrentDialogSetter(private val dialogFlowManager: DialogFlowManager) : (Any?) -> Unit {
    override fun invoke(first: Any?) {
        dialogFlowManager.pendingResult = first
    }
}
