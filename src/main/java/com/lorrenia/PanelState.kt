package com.lorrenia

/**
 * Where the watch page under the player stands: shown in full, or slid down out of view.
 */
enum class PanelState {
    EXPANDED,
    BOTTOMED;

    fun isBottomed(): Boolean = this == BOTTOMED
}
