package timer.ui

/**
 * Shared stateless callback for buttons that need no action after v0().
 */
object NoOpAction : () -> Unit
{
	override fun invoke() { }
}
