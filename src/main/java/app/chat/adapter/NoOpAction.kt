/*
 * A shared callback object whose invocation does nothing and returns Unit.
 */
package app.chat.adapter

internal object NoOpAction : () -> Unit {
    override fun invoke() = Unit
}
