/*
 * Data-free event; receivers react to its type only.
 */
package events

class TimerCompleteEvent
