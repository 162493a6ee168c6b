/*
 * Each invocation starts a new token upload using the registrar's context.
 */
package app.update

class PushTokenTrigger(private val payload: PushTokenRegistrar) : Function0<Unit> {
  override fun invoke() {
    PushTokenInserter(payload.context).refresh()
  }
}
