/*
 * Gives the coroutine main dispatcher type a name in this package.
 */
package dispatch

typealias AbstractHandlerBase = kotlinx.coroutines.MainCoroutineDispatcher
