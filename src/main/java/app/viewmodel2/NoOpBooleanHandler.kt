/*
 * A (Boolean) -> Unit handler that ignores its argument entirely.
 */
package app.viewmodel2

internal object NoOpBooleanHandler : (Boolean) -> Unit {
    override fun invoke(value: Boolean) = Unit
}
