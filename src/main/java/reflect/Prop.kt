/*
 * Combines receiver-based property access with the Kotlin property contract, adding no members.
 */
package reflect

public interface Prop<T : Any, R> : Access<T, R>, kotlin.reflect.KProperty<R>
