/*
 * Lists landing types keyed by JSON name, and each one converts to a single LandingAction through
 * Convertible.
 */
package com.lorrenia.response

import app.binding.Convertible
import app.json.JsonName
import app.landing.Landing.LandingAction

/**
 * serializedName repeats each JsonName string, and convertTo is overridden per constant, so
 * WEBVIEW yields MOVE_TO_LANDING_WEB_VIEW and DETAIL yields WATCH_SINGLE.
 */
enum class LandingType(val serializedName: String) : Convertible<LandingAction> {
    @JsonName("WEBVIEW")
    WEB_VIEW("WEBVIEW") {
        override fun convertTo(): LandingAction {
            return LandingAction.MOVE_TO_LANDING_WEB_VIEW
        }
    },
    @JsonName("DETAIL")
    DETAIL("DETAIL") {
        override fun convertTo(): LandingAction {
            return LandingAction.WATCH_SINGLE
        }
    },
    @JsonName("PLAYLIST")
    PLAYLIST("PLAYLIST") {
        override fun convertTo(): LandingAction {
            return LandingAction.MOVE_TO_PLAYLIST
        }
    },
    @JsonName("BROWSER")
    BROWSER("BROWSER") {
        override fun convertTo(): LandingAction {
            return LandingAction.MOVE_TO_BROWSER
        }
    },
    @JsonName("EVENT")
    EVENT("EVENT") {
        override fun convertTo(): LandingAction {
            return LandingAction.MOVE_TO_EVENT
        }
    },
    /**
     * NOTHING maps to LandingAction.NOTHING rather than null, so every constant converts to an
     * action.
     */
    @JsonName("NOTHING")
    NOTHING("NOTHING") {
        override fun convertTo(): LandingAction {
            return LandingAction.NOTHING
        }
    }
}
