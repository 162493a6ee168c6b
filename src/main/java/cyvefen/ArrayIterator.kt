/*
 * Iterates an array in order; index is the next position to return.
 */
package cyvefen

class ArrayIterator<T>(val array: Array<T>) : Iterator<T> {
    var index = 0

    @Override
    override fun hasNext() = index < array.size

    @Override
    override fun next(): T {
        try {
            return array[index++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            // Undo the increment made before the failed access.
            index--
            throw NoSuchElementException(e.message)
        }
    }
}
