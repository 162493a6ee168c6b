package cyvefen

/**
 * A declaration container backed by a Java class.
 */
interface ClassBasedDeclarationContainer {
    fun getJClass(): Class<*>
}
