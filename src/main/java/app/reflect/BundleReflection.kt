package app.reflect

import android.os.Bundle
import app.livedata.source.SourceType
import collection.CacheMap
import java.lang.reflect.Method

object BundleReflection {
    /**
     * Cache of reflectively found methods, keyed by source type.
     */
    @JvmField
    val methodCache: CacheMap<SourceType<out BundleArgs>, Method> = CacheMap()

    /**
     * Single Bundle parameter type, for looking up methods that take one Bundle.
     */
    @JvmField
    val bundleParamTypes: Array<Class<Bundle>> = arrayOf(Bundle::class.java)
}
