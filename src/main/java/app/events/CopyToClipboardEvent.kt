/*
 * Carries a single text value; equality and copy come from the data class.
 */
package app.events

data class CopyToClipboardEvent(val data: String)
