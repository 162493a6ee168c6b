package app.livedata.coroutine

/**
 * The receiver type for the block of a CoroutineLiveData.
 */
interface LiveDataScope<T> {

    suspend fun emit(value: T)

    fun getLatestValue(): T?
}
