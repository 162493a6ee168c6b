package timer.ui

/**
 * Shared stateless callback for buttons that need no action after dismiss().
 */
object NoOpAction : () -> Unit
{
	override fun invoke() { }
}
