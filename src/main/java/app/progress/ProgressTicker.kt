/*
 * Exposes a shared tick stream as progress fractions over time windows.
 */
package app.progress

import io.reactivex.Flowable

interface ProgressTicker {

    fun clear()

    fun start()

    fun providePercentages(startMillis: Long, endMillis: Long): Flowable<Float>
}
