package app.livedata.coroutine

/**
 * LiveValue that can also follow other LiveData sources.
 */
open class ObservableField<T> : LiveValue<T>()
