/*
 * Holds two private toolbar content colors, parsed once from hex strings.
 */
package app.imageutil

import android.graphics.Color

object ImageColors {
    private val toolbarContentDark = Color.parseColor("#0E0E0E")
    private val toolbarContentLight = Color.parseColor("#E0E0E0")
}
