/*
 * Event with no data, posted on the bus when the player's audio button is clicked.
 */
package app.events

class AudioModeEvent
