/*
 * Describes a property read from a receiver, callable as a function, with an optional setter.
 */
package reflect

public interface Access<T : Any, R> : kotlin.reflect.KProperty<R>, (T) -> R {
    public fun get(receiver: T): R

    public fun setter(): Setter<T, R>?

    public interface Setter<T : Any, R> : Routine<R>, (T) -> R
}
