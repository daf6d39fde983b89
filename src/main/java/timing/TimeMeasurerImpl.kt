/*
 * Counts whole seconds on the elapsed-realtime clock since construction or the latest start(),
 * dropping the remainder: 2999 ms gives 2.
 */
package timing

import android.os.SystemClock

class TimeMeasurerImpl : TimeMeasurer {
    private var startedAt = SystemClock.elapsedRealtime()

    override fun start() {
        startedAt = SystemClock.elapsedRealtime()
    }

    override fun elapsedTime(): Int = ((SystemClock.elapsedRealtime() - startedAt) / 1000).toInt()
}
