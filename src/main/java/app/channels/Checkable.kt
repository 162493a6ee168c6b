/*
 * Contract for objects that expose a settable checked state.
 */
package app.channels

interface Checkable {
    fun setChecked(checked: Boolean)
    fun isChecked(): Boolean
}
