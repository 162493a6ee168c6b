/*
 * Sorts QueryResolver values by lastResolvedAt descending, newest first, by comparing o2 against
 * o1.
 */
package share

import java.util.Comparator

class LastResolvedComparator<T>: Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        return (o2 as QueryResolver).lastResolvedAt.compareTo((o1 as QueryResolver).lastResolvedAt)
    }
}
