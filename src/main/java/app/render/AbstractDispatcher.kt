package app.render

import dispatch.AbstractHandlerBase
import dispatch.DispatcherInterface

/**
 * Adds no members. It only joins the base handler with DispatcherInterface.
 */
abstract class AbstractDispatcher : AbstractHandlerBase, DispatcherInterface {

    constructor() : super()
}
