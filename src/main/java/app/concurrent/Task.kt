package app.concurrent

import okhttp3.internal.concurrent.TaskQueue

/**
 * The name doubles as toString for log lines.
 */
abstract class Task(
    val name: String,
    private val cancelable: Boolean = true
) {
    /** The queue this task has been assigned to, or null if none. */
    var queue: TaskQueue? = null
        /**
         * Only assignQueue changes this.
         */
        private set

    /** The next time the task should run, in nanoseconds.  */
    var nextExecuteNanos = -1L

    val isCancelable get() = cancelable

    /** Runs this task once.  */
    abstract fun runOnce(): Long

    /**
     * @param queue the queue to assign to this task.
     * @throws IllegalStateException if there is an existing queue for this task.
     */
    fun assignQueue(queue: TaskQueue) {
        // Reassigning the same queue is allowed. A different queue throws while one is set.
        check(this.queue == queue || this.queue == null) {
            "task is in multiple queues"
        }
        this.queue = queue
    }

    override fun toString() = name
}
