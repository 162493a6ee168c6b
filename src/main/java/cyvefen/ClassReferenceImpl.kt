/*
 * Wraps a Java Class so that two references are equal, and hash alike, exactly when they hold the
 * same class.
 */
package cyvefen

class ClassReferenceImpl(private val jClass: Class<*>, moduleName: String): ClassBasedDeclarationContainer {
    override
    fun getJClass(): Class<*> {
        return jClass
    }

    override
    fun equals(other: Any?): Boolean {
        return other is ClassReferenceImpl &&
                jClass == other.jClass
    }

    override
    fun hashCode(): Int = jClass.hashCode()

    @Override
    public override fun toString(): String = jClass.toString() + " (Kotlin reflection is not available)"
}
