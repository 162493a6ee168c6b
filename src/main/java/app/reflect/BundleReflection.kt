package app.reflect

import android.os.Bundle
import androidx.collection.ArrayMap
import androidx.navigation.NavArgs
import java.lang.reflect.Method
import kotlin.reflect.KClass

object BundleReflection {
    /**
     * Cache of reflectively found methods, keyed by argument class.
     */
    @JvmField
    val methodCache: ArrayMap<KClass<out NavArgs>, Method> = ArrayMap()

    /**
     * Single Bundle parameter type, for looking up methods that take one Bundle.
     */
    @JvmField
    val bundleParamTypes: Array<Class<Bundle>> = arrayOf(Bundle::class.java)
}
