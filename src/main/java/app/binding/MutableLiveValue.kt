package app.binding

import androidx.lifecycle.MutableLiveData

/**
 * A LiveData whose value is read through [get] and written through [set], for example from and
 * to the preferences. [key] holds the value it had before the latest change.
 */
class MutableLiveValue<T>(
    private val get: () -> T?,
    private val set: (T?) -> Unit,
) : MutableLiveData<T>(get()) {
    @JvmField
    var key: T? = null

    override fun setValue(value: T?) {
        set(value)
        update(value)
    }

    fun refresh() = update(get())

    private fun update(value: T?) {
        key = getValue()
        super.setValue(value)
    }

    companion object {
        const val START_VERSION = -1
    }
}
