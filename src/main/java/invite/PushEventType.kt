/*
 * Ties each push event name to a pair of analytics events: sendReceiveEvent logs the matching
 * receive event and sendClickEvent the matching click event, each built with Analytics.createEvent
 * and sent through Analytics.logEvent.
 */
package invite

import analytics.Analytics
import analytics.AnalyticsEvent

/**
 * In all three entries eventName equals the constant's own name.
 */
enum class PushEventType(val eventName: String) {
    EVENT_TOPPING_PUSH_SEND("EVENT_TOPPING_PUSH_SEND") {
        override fun sendReceiveEvent() {
            Analytics.logEvent(Analytics.createEvent(AnalyticsEvent.EVENT_TOPPING_PUSH_RECEIVE))
        }
        override fun sendClickEvent() {
            Analytics.logEvent(Analytics.createEvent(AnalyticsEvent.EVENT_TOPPING_PUSH_CLICK))
        }
    },
    EVENT_ENTER_PUSH_SEND("EVENT_ENTER_PUSH_SEND") {
        override fun sendReceiveEvent() {
            Analytics.logEvent(Analytics.createEvent(AnalyticsEvent.EVENT_ENTER_PUSH_RECEIVE))
        }
        override fun sendClickEvent() {
            Analytics.logEvent(Analytics.createEvent(AnalyticsEvent.EVENT_ENTER_PUSH_CLICK))
        }
    },
    EVENT_POINT_PUSH_SEND("EVENT_POINT_PUSH_SEND") {
        override fun sendReceiveEvent() {
            Analytics.logEvent(Analytics.createEvent(AnalyticsEvent.EVENT_POINT_PUSH_RECEIVE))
        }
        override fun sendClickEvent() {
            Analytics.logEvent(Analytics.createEvent(AnalyticsEvent.EVENT_POINT_PUSH_CLICK))
        }
    };

    /**
     * Each constant must override both functions, so a new constant without them will not compile.
     */
    abstract fun sendReceiveEvent()

    abstract fun sendClickEvent()
}
