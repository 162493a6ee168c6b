/*
 * Lists four icon styles as enum constants, NONE among them.
 */
package com.lorrenia.player

enum class IconStyle {
    NONE,
    ARROW,
    CHECK,
    RADIO
}
