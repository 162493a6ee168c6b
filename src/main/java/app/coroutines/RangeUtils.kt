package app.coroutines

import java.io.EOFException
import java.util.ArrayList
import okio.Buffer
import yd.x_2

/**
 * Returns [radix] if it lies in 2..36, otherwise throws an [IllegalArgumentException].
 */
internal fun checkRadix(radix: Int): Int {
    // Radixes from 2 to 36 use the digits 0-9 followed by the 26 letters.
    if (2 > radix || 36 < radix) {
        throw IllegalArgumentException("radix $radix was not in valid range ${IntRange(2, 36)}")
    }
    return radix
}

/**
 * Ensures that this value lies in the range [minimumValue]..[maximumValue].
 */
public fun Int.coerceIn(minimumValue: Int, maximumValue: Int): Int {
    // An empty range is rejected before clamping; otherwise, e.g., 15.coerceIn(0, 10) returns 10
    // and -3 returns 0.
    if (minimumValue > maximumValue) throw IllegalArgumentException("Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue.")
    if (this < minimumValue) return minimumValue
    if (this > maximumValue) return maximumValue
    return this
}

/**
 * Counts down by 1, e.g. 5 downTo 3 gives 5, 4, 3; the progression is empty when to is greater
 * than this.
 */
internal infix fun Int.downTo(to: Int): IntProgression =
    IntProgression.fromClosedRange(this, to, -1)


/**
 * Compares two characters and returns `true` if they are equal.
 *
 * @param ignoreCase `true` if uppercase and lowercase characters should be treated as equal.
 */
internal fun Char.equalsIgnoreCase(other: Char, ignoreCase: Boolean): Boolean {
    if (this == other) {
        return true
    }
    if (!ignoreCase) {
        return false
    }

    // Compare the upper case forms, then the lower case forms of those.
    val uc = this.uppercaseChar()
    // The lowercase check catches characters whose uppercase forms differ but whose lowercase
    // forms still match.
    val otherUc = other.uppercaseChar()

    if (uc != otherUc) {
        return uc.lowercaseChar() == otherUc.lowercaseChar()
    }

    return true
}

/**
 * Zero and negative steps are rejected; direction comes from the progression, not the step.
 */
internal fun checkProgressionStep(step: Int): Int {
    if (step > 0) return step
    throw IllegalArgumentException("Step must be positive, was: $step.")
}

/**
 * Throws an [IllegalArgumentException] if [value] is `true`.
 */
fun requireFalse(value: Boolean) {
    if (value) throw IllegalArgumentException("Must be false")
}

internal fun Buffer.isProbablyUtf8(): Boolean {
    try {
        val prefix = Buffer()
        // At most 64 bytes are copied and at most 16 code points are checked; copyTo leaves this
        // buffer unconsumed.
        val byteCount = size.minLong(64)
        copyTo(prefix, 0, byteCount)
        for (i in 0 until 16) {
            if (prefix.exhausted()) break
            val codePoint = prefix.readUtf8CodePoint()
            // A control character other than whitespace, such as tab or newline, marks the content
            // as not text.
            if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                return false
            }
        }
        return true
    } catch (_: EOFException) {
        return false // Truncated UTF-8 sequence.
    }
}

/**
 * Throws an [IllegalArgumentException] if [value] is `false`.
 */
fun requireTrue(value: Boolean) {
    if (!value) throw IllegalArgumentException("Must be true")
}

internal fun Char.isWhitespaceChar(): Boolean {
    // isSpaceChar adds no-break spaces such as U+00A0, which isWhitespace excludes.
    return Character.isWhitespace(this) || Character.isSpaceChar(this)
}

fun String?.requireNotEmpty() {
    // Both null and "" are rejected.
    if (this == null || isEmpty())
        throw IllegalArgumentException("String must not be empty")
}

fun String?.requireNotEmpty(message: String?) {
    if (this == null || isEmpty())
        throw IllegalArgumentException(message)
}

/**
 * Throws an [IllegalArgumentException] if [value] is `null`.
 */
fun requireObjectNotNull(value: Any?) {
    if (value == null) throw IllegalArgumentException("Object must not be null")
}

/**
 * Adds [value] to a list represented by the receiver value,
 * creating an [ArrayList] when necessary.
 * Returns [value] if the receiver is `null`, otherwise the list containing the added element.
 */
@Suppress("UNCHECKED_CAST")
internal fun Any?.addToList(value: Any?): Any? =
    when (this) {
        // The first value is stored bare, a second value wraps both in a list, and later values
        // are appended to that list.
        null -> value
        is ArrayList<*> -> (this as ArrayList<Any?>).also { it.add(value) }
        else -> ArrayList<Any?>(4).also {
            it.add(this)
            it.add(value)
        }
    }

/**
 * Binary-searches the first [j].size entries of [k] for [pos] + 1.
 * Returns the index of the match, or the insertion point if there is none.
 */
internal fun x_2.findIndex(pos: Int): Int {
    val keys = k
    // Searches for pos + 1, e.g. a pos of 4 looks for the key 5.
    val x = pos + 1
    var low = 0
    var high = j.size - 1
    val index = run {
        while (low <= high) {
            // "+" binds tighter than "ushr", so this is (low + high) ushr 1; the unsigned shift
            // keeps the midpoint correct even if the sum overflows.
            val mid = low + high ushr 1
            val current = keys[mid]
            if (current < x) low = mid + 1 else if (current > x) high = mid - 1 else return@run mid
        }
        -low - 1
    }
    // inv() turns -low - 1 back into low, so a miss returns the insertion point, e.g. searching 7
    // in [2, 5, 9] gives 2.
    return if (index < 0) index.inv() else index
}

/**
 * Returns a progression that goes over the same range, but counts by the specified [step] value.
 */
public infix fun IntProgression.step(step: Int): IntProgression {
    checkProgressionStep(step)
    // The new step keeps the original direction, e.g. (10 downTo 1) step 3 gives 10, 7, 4, 1.
    return IntProgression.fromClosedRange(first, last, if (this.step > 0) step else -step)
}

/**
 * Returns the range from this value up to, but not including, [other].
 */
fun Int.rangeUntil(other: Int): IntRange {
    // Int.MIN_VALUE cannot be decremented, so the range is empty.
    return if (other <= Int.MIN_VALUE) IntRange.EMPTY else this..(other - 1).toInt()
}

/**
 * Returns the smaller of the two values.
 */
private fun Long.minLong(b: Long): Long = if(this > b) b else this
