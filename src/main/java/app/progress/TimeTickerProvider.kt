/*
 * Produces a stream of tick indices spaced by an interval.
 */
package app.progress

import io.reactivex.Flowable

interface TimeTickerProvider {

    fun ticks(interval: Long, totalMillis: Long): Flowable<Long>
}
