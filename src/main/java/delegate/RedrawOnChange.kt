package delegate

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A view property that calls [onChange] whenever a different value is set, so the view can
 * redraw. Reading it before the first value is set throws.
 */
class RedrawOnChange<T : Any>(private val onChange: () -> Unit) : ReadWriteProperty<Any?, T> {
    private var value: T? = null

    override fun getValue(thisRef: Any?, property: KProperty<*>): T =
        checkNotNull(value) { "${property.name} is read before it is set" }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        if (this.value != value) {
            this.value = value
            onChange()
        }
    }
}
