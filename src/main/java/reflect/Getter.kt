/*
 * Describes a property read without a receiver, also callable as a zero-argument function.
 */
package reflect

public interface Getter<out R> : kotlin.reflect.KProperty<R>, () -> R {
    public fun get(): R
}
