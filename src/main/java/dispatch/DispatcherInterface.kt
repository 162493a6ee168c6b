/*
 * Names the coroutine Delay interface here; the opt-in covers its internal status.
 */
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package dispatch

typealias DispatcherInterface = kotlinx.coroutines.Delay
