/*
 * Base for classes that supply their own coroutineContext.
 */
package app.livedata.coroutine

import kotlinx.coroutines.CoroutineScope

abstract class ScopeBase : CoroutineScope
