/*
 * Writes task and queue log lines to the TaskRunner logger, and formats nanosecond durations as
 * six-character right-aligned strings in seconds, milliseconds or microseconds.
 */
package app.concurrent

import okhttp3.internal.concurrent.TaskQueue
import okhttp3.internal.concurrent.TaskRunner

object TaskLog {
    fun log(task: Task, queue: TaskQueue, tag: String) {
        logTask(task, queue, tag)
    }
    /**
     * Rounds half away from zero; e.g. 1_499_999 ns gives 1 ms, -1_500_000 ns gives -2 ms, and
     * cutoffs at 999_500 avoid printing 1000.
     */
    fun formatDuration(ns: Long): String {
        val s = when {
            ns <= -999_500_000L -> "${(ns - 500_000_000) / 1_000_000_000} s "
            ns <= -999_500L -> "${(ns - 500_000) / 1_000_000} ms"
            ns <= 0L -> "${(ns - 500) / 1000} µs"
            ns < 999_500L -> "${(ns + 500) / 1000} µs"
            ns < 999_500_000L -> "${(ns + 500_000) / 1_000_000} ms"
            else -> "${(ns + 500_000_000) / 1_000_000_000} s "
        }
        return "%6s".format(s)
    }

    private fun logTask(task: Task, queue: TaskQueue, tag: String) {
        TaskRunner.logger.fine("${queue} ${"%-22s".format(tag)}: ${task.name}")
    }
}
