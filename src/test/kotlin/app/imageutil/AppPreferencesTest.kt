/*
 * Robolectric tests of preference storage. A push token set through AppPreferences can be read
 * through PrefProvider under the key pushToken and also back through AppPreferences. PrefProvider
 * returns a stored false over the default, and returns the default for a key never written.
 */
package app.imageutil

import androidx.test.core.app.ApplicationProvider
import com.lorrenia.provider.PrefProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppPreferencesTest {
    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()

    @Test
    fun settingsGoThroughThePrefProviderAndReadBack() {
        AppPreferences.getInstance(context).pushToken = "token-1"

        assertEquals("token-1", PrefProvider.getString(context, "pushToken", null))
        assertEquals("token-1", AppPreferences.getInstance(context).pushToken)
    }

    @Test
    fun aStoredFalseAndAMissingKeyReadAsTheirValues() {
        PrefProvider.putBoolean(context, "isNightPushDisabled", false)

        // The default true differs from the stored false, so passing shows the stored value was
        // read.
        assertFalse(PrefProvider.getBoolean(context, "isNightPushDisabled", true))
        assertEquals(7, PrefProvider.getInt(context, "neverWritten", 7))
    }
}
