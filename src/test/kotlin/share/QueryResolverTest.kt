/*
 * Robolectric tests of share targets. LastResolvedComparator orders them by lastResolvedAt, newest
 * first, and toShareIntent builds an ACTION_SEND intent aimed at one activity.
 */
package share

import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class QueryResolverTest {

    @Test
    fun mostRecentlyResolvedComesFirstAndNeverUsedLast() {
        val never = QueryResolver("a.never", "text/plain", "a.never.Send", "Never")
        val old = QueryResolver("b.old", "text/plain", "b.old.Send", "Old", lastResolvedAt = 100L)
        val recent = QueryResolver("c.recent", "text/plain", "c.recent.Send", "Recent", lastResolvedAt = 200L)

        // The input runs opposite to the result: the entry at 200 comes before the one at 100, and
        // the one with no lastResolvedAt goes last.
        val sorted = listOf(never, old, recent).sortedWith(LastResolvedComparator())

        assertEquals(listOf("Recent", "Old", "Never"), sorted.map { it.appName })
    }

    @Test
    fun shareIntentGoesToTheChosenActivityWithItsExtras() {
        val target = QueryResolver("c.recent", "text/plain", "c.recent.Send", "Recent")

        // Extras are passed as key-value pairs, and the intent carries both the component and the
        // package.
        val intent = target.toShareIntent(Intent.EXTRA_TEXT to "https://example.test/v")

        assertEquals(Intent.ACTION_SEND, intent.action)
        assertEquals("c.recent.Send", intent.component!!.className)
        assertEquals("c.recent", intent.`package`)
        assertEquals("https://example.test/v", intent.getStringExtra(Intent.EXTRA_TEXT))
    }
}
