/*
 * Callable that moves from the more screen to the library screen through its navigation action,
 * with no arguments.
 */
package app.fragment

import com.lorrenia.R
import com.lorrenia.fragment.MoreFragment

class MoreFragmentOpenLibrary(val fragment: MoreFragment) : Function0<Unit> {
    override operator fun invoke() {
        fragment.navController.navigate(R.id.action_moreFragment_to_libraryFragment, null)
    }
}
