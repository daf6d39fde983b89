/*
 * Adapts a lambda into a Task whose runOnce calls it and returns -1L.
 */
package app.concurrent

internal class LambdaTask(
    name: String,
    cancelable: Boolean,
    private val action: () -> Unit
) : Task(name, cancelable) {
    override fun runOnce(): Long {
        action()
        return -1L
    }
}
