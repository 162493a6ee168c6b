/*
 * Event class without fields; instances compare only by identity.
 */
package events

class PromptEvent
