/*
 * Every compared element must be a QueryResolver, or the casts throw during sorting.
 */
package app.premium

import java.util.Comparator
import share.QueryResolver

// Orders by lastResolvedAt, latest first.
internal class FieldComparator<T>: Comparator<T> {
    /**
     * Swapping the arguments gives descending order, and null timestamps sort last.
     */
    override fun compare(o1: T, o2: T) = compareValues((o2 as QueryResolver).lastResolvedAt,
        (o1 as QueryResolver).lastResolvedAt)
}
