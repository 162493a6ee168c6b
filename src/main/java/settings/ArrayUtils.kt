/*
 * Converts between booleans and "Y"/"N" flags; only an exact "Y" counts as yes, and null doesn't.
 */
@file:JvmName("ArrayUtils")

package settings

fun Boolean.toYn(): String = if (this) "Y" else "N"

fun String?.isYes(): Boolean = this == "Y"
