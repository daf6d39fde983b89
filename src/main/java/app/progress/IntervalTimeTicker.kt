/*
 * Emits tick indices 0 until totalMillis / interval, one per interval, then completes.
 */
package app.progress

import io.reactivex.Flowable
import java.util.concurrent.TimeUnit

class IntervalTimeTicker : TimeTickerProvider {

    override fun ticks(interval: Long, totalMillis: Long): Flowable<Long> {
        // Integer division: interval 100 and total 1050 give 10 ticks (0..9), and an interval of 0
        // throws ArithmeticException.
        val totalTicks = totalMillis / interval
        return Flowable.zip(
            Flowable.fromIterable(0 until totalTicks),
            Flowable.interval(interval, TimeUnit.MILLISECONDS)
        ) { aLong, _ -> aLong }
    }
}
