/*
 * Renders a lambda as its first generic interface's text, e.g. "kotlin.jvm.functions.Function1<…>"
 * becomes "Function1<…>".
 */
package cyvefen

object Reflection {
    private const val FUNCTIONS_PREFIX = "kotlin.jvm.functions."

    fun renderLambdaToString(lambda: FunctionWithArity<*>): String {
        val result = lambda.javaClass.genericInterfaces[0].toString()
        return if (result.startsWith(FUNCTIONS_PREFIX)) result.substring(FUNCTIONS_PREFIX.length) else result
    }
}
