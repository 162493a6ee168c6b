/*
 * Event class with no data; only its type tells receivers apart.
 */
package app.events

class ShowTimerEvent
