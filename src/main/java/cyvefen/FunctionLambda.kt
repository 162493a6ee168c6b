/*
 * Base for lambdas of fixed arity, rendered as text by Reflection.
 */
package cyvefen

import java.io.Serializable

abstract class FunctionLambda<out R>(override val arity: Int) : FunctionWithArity<R>, Serializable {
    override fun toString(): String = Reflection.renderLambdaToString(this)
}
