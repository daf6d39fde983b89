/*
 * Holds an optional onClose callback; T is contravariant, so Callbacks<Any> can stand in for
 * Callbacks<String>.
 */
package app.di8

data class Callbacks<in T: Any>(val onClose: ((T) -> Unit)? = null)
