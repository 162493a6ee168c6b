/*
 * Data event holding a list of any type, compared by contents.
 */
package events

data class ListSelectedEvent(val list: List<*>)
