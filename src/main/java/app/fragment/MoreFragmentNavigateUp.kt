/*
 * Callable that moves the more fragment's navigation one level up.
 */
package app.fragment

import com.lorrenia.fragment.MoreFragment

class MoreFragmentNavigateUp(val fragment: MoreFragment) : Function0<Unit> {
    override operator fun invoke() {
        fragment.navController.navigateUp()
    }
}
