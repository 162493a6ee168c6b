/*
 * Names landscape and portrait screen orientation, with UNKNOWN as a third value.
 */
package com.lorrenia

enum class Orientation {
    UNKNOWN,
    LANDSCAPE,
    PORTRAIT
}
