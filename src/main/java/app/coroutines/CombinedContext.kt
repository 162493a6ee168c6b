/*
 * Stores a coroutine context as an immutable chain, where each node pairs an older context on the
 * left with the newest element. Lookup and removal walk from the newest element leftwards, while
 * fold visits elements oldest first. Adding a context folds its elements into this one through
 * PlusReducer. Equality ignores node order and compares size and contents instead.
 */
package app.coroutines

import app.coroutines.CoroutineContext.Element
import app.coroutines.CoroutineContext.Key
import java.io.Serializable

/**
 * Invariant: left is never EmptyCoroutineContext, so every chain ends in a single Element.
 * minusKey and PlusReducer keep this rule, and containsAll depends on it.
 */
internal class CombinedContext(
    private val left: CoroutineContext,
    private val element: Element
) : CoroutineContext, Serializable {

    // Checks the last added element first, then walks to the left.
    public override fun <E : Element> get(key: Key<E>): E? {
        // A loop instead of recursion keeps stack depth constant however long the chain is.
        var cur = this
        while (true) {
            cur.element[key]?.let { return it }
            val next = cur.left
            if (next is CombinedContext) {
                cur = next
            } else {
                return next[key]
            }
        }
    }

    /**
     * The left side folds first, so elements are seen in insertion order: [A, B] yields
     * operation(operation(initial, A), B).
     */
    public override fun <R> fold(initial: R, operation: (R, Element) -> R): R =
        operation(left.fold(initial, operation), element)

    public override fun minusKey(key: Key<*>): CoroutineContext {
        // Keys are unique within a chain, so once the newest element matches, the left side is the
        // answer unchanged.
        element[key]?.let { return left }
        val newLeft = left.minusKey(key)
        return when {
            // Returning the same instance when nothing was removed lets callers detect no-ops with
            // ===.
            newLeft === left -> this
            // Collapsing to the lone element keeps the rule that left is never empty.
            newLeft === EmptyCoroutineContext -> element
            else -> CombinedContext(newLeft, element)
        }
    }

    public override fun plus(context: CoroutineContext): CoroutineContext =
        if (context === EmptyCoroutineContext) this else context.fold(this, PlusReducer)

    private fun size(): Int {
        var cur = this
        // Every node holds its own element plus at least one further element at the far left, so
        // counting starts at 2.
        var size = 2
        while (true) {
            cur = cur.left as? CombinedContext ?: return size
            size++
        }
    }

    private fun contains(element: Element): Boolean =
        get(element.key) == element

    private fun containsAll(context: CombinedContext): Boolean {
        var cur = context
        while (true) {
            if (!contains(cur.element)) return false
            val next = cur.left
            if (next is CombinedContext) {
                cur = next
            } else {
                return contains(next as Element)
            }
        }
    }

    /**
     * Sizes match and every element of this is found in other, and keys are unique, so both hold
     * the same elements in any order.
     */
    public override fun equals(other: Any?): Boolean =
        this === other || other is CombinedContext && other.size() == size() && other.containsAll(this)

    /**
     * This recursively sums element hashes, so it is independent of order, matching equals.
     */
    public override fun hashCode(): Int = left.hashCode() + element.hashCode()

    public override fun toString(): String =
        "[" + fold("") { acc, element ->
            if (acc.isEmpty()) element.toString() else "$acc, $element"
        } + "]"
}
