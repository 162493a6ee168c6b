/*
 * Abstract base that joins AbstractHandlerBase with DispatcherInterface under opt-in to the
 * coroutines internal API, with a no-argument constructor that delegates to the superclass.
 */
package app.render

import dispatch.AbstractHandlerBase
import dispatch.DispatcherInterface

@OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)
abstract class AbstractDispatcher : AbstractHandlerBase, DispatcherInterface {

    constructor() : super()
}
