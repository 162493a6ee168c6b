package cyvefen

val EMPTY: Array<Any?> = arrayOfNulls(0)

/**
 * This function converts any collection to an array of Objects.
 */
public fun Collection<*>.toArray(): Array<Any?> {
    val size = this.size
    if (size == 0) {
        return EMPTY
    }
    // size is only used for the first allocation. The loop follows the iterator, so a collection
    // that changes size while being read is still handled.
    val it = iterator()
    if (!it.hasNext()) {
        return EMPTY
    }
    var result = arrayOfNulls<Any?>(size)
    var i = 0

    while (true) {
        result[i++] = it.next()
        if (i >= result.size) {
            // Check if collection has more elements.
            if (!it.hasNext()) {
                return result
            }
            // Grow array by the proposed formula
            var newSize = (3 * i + 1).ushr(1)
            // The array grows by about half: i = 10 gives (31 ushr 1) = 15. If the formula gives
            // no growth, cap at Integer.MAX_VALUE - 2, or fail if already there.
            if (newSize <= i) {
                // Check for arrays too big to grow
                if (i >= (Integer.MAX_VALUE - 2)) {
                    throw OutOfMemoryError()
                }
                newSize = Integer.MAX_VALUE - 2
            }
            result = result.copyOf(newSize)
        } else if (!it.hasNext()) {
            // Efficiently copy array when remaining elements are not present
            result = result.copyOf(i)
            return result
        }
    }
}

/**
 * Fills array in place when the collection fits, otherwise uses a new array of the same component
 * type. Unused slots are marked by a null right after the last element.
 */
public fun Collection<*>.toArrayInto(array: Array<Any?>): Array<Any?> {
    val arraySize = array.size
    val size = this.size

    if (size == 0) {
        if (arraySize > 0) {
            // An empty result is marked by a null in slot 0.
            array[0] = null
        }
        return array
    }
    val it = iterator()
    if (!it.hasNext()) {
        if (arraySize > 0) {
            array[0] = null
        }
        return array
    }
    var result = if (size <= arraySize) {
        array
    } else
        @Suppress("UNCHECKED_CAST")
        java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<Any?>

    var i = 0

    while (true) {
        result[i++] = it.next()
        if (i >= result.size) {
            // Check if collection has more elements.
            if (!it.hasNext()) {
                return result
            }
            // Grow array by the proposed formula
            var newSize = (3 * i + 1).ushr(1)
            if (newSize <= i) {
                // Check for arrays too big to grow
                if (i >= (Integer.MAX_VALUE - 2)) {
                    throw OutOfMemoryError()
                }
                newSize = Integer.MAX_VALUE - 2
            }
            result = result.copyOf(newSize)
        } else if (!it.hasNext()) {
            // Efficiently copy array when remaining elements are not present
            if (result === array) {
                array[i] = null
                return array
            } else {
                return result.copyOf(i)
            }
        }
    }
}
