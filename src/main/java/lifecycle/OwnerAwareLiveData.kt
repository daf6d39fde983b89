package lifecycle

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * A one-shot event: each value set is delivered once, to the first active observer, so a view
 * observing again (after a configuration change) does not receive it a second time.
 */
open class OwnerAwareLiveData<T> : MutableLiveData<T>() {

    private var pending = false

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner) { value ->
            if (pending) {
                pending = false
                observer.onChanged(value)
            }
        }
    }

    override fun setValue(value: T) {
        pending = true
        super.setValue(value)
    }

    fun emit(value: T) {
        setValue(value)
    }
}

fun OwnerAwareLiveData<Unit>.setUnitValue() {
    setValue(Unit)
}
