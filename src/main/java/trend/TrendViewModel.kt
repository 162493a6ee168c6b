/*
 * List view model for this tab that always reports itself as refreshable.
 */
package trend

import app.results.ListViewModel

class TrendViewModel : ListViewModel() {

    override fun isRefreshable(): Boolean = true
}
