/*
 * Receives a selected item of type T, possibly null.
 */
package app.binding

interface ItemSelectionCallback<T> {
    fun onSelect(item: T?)
}
