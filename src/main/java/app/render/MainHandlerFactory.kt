/*
 * Builds Handlers, asynchronous ones where the platform allows. When the object initialises, it
 * tries to wrap an async main-looper Handler in a DispatcherHandler.
 */
package app.render

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

object MainHandlerFactory {
    /**
     * Any failure while creating the handler or the DispatcherHandler leaves this null.
     */
    private val deferredDispatcher: AbstractDispatcher? = runCatching {
        DispatcherHandler(
            createHandler(Looper.getMainLooper(), true),
            null,
            false
        )
    }.getOrNull()

    @JvmStatic
    fun createHandler(looper: Looper, isAsync: Boolean): Handler {
        return if (isAsync) {
            // From API 28, the public static Handler.createAsync is used, called by reflection.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java).invoke(null, looper) as Handler
            } else {
                // Hidden async constructor: Handler(Looper, Callback, boolean)
                val any = try {
                    Handler::class.java.getDeclaredConstructor(
                        Looper::class.java,
                        Handler.Callback::class.java,
                        Boolean::class.javaPrimitiveType
                    )
                } catch (e: NoSuchMethodException) {
                    // If the hidden constructor is absent, this returns a plain synchronous
                    // Handler from createHandler.
                    return Handler(looper)
                }

                // The null callback and true flag make messages posted through this handler
                // asynchronous. Failures during reflective construction propagate to the caller.
                any.newInstance(
                    looper,
                    null,
                    true
                )
            }
        } else {
            Handler(looper)
        }
    }

    @Volatile
    private var choreographer: Choreographer? = null
}
