/*
 * Opens search from MainFragment when invoked; throws if that fragment's navController was never
 * initialized.
 */
package app.fragment

import com.lorrenia.R
import com.lorrenia.fragment.MainFragment

internal class NavigateToSearchAction(private val fragment: MainFragment): () -> Unit {
    override fun invoke() {
        fragment.navigationController.navigate(R.id.action_mainFragment_to_searchListFragment, null)
    }
}
