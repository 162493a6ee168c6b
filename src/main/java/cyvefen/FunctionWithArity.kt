package cyvefen

/**
 * Interface of a function. The only value is arity (the number of parameters).
 */
interface FunctionWithArity<out R>: Function<R> {
    /**
     * Number of parameters, e.g. 2 for a function taking (a, b).
     */
    val arity: Int
}
