/*
 * Marker event with no data; the type alone is the message.
 */
package events

class StartupCompletedEvent
