/*
 * Runs a timed tick stream and republishes each tick through a processor. Callers map that
 * processor into 0..1 progress for a chosen window. start() begins or restarts ticking, and
 * clear() completes the processor and stops ticking.
 */
package app.progress

import io.reactivex.disposables.Disposable
import io.reactivex.Flowable
import io.reactivex.processors.PublishProcessor

internal class ProgressTickerImpl(
    private val interval: Long,
    private val totalMillis: Long,
    private val timeTickerProvider: TimeTickerProvider,
    private val rxUtils: RxUtils,
) : ProgressTicker {

    /**
     * This is a publish processor, so ticks emitted before anyone subscribes are lost. After
     * clear() completes it, later ticks are not delivered.
     */
    private var percentSubject: PublishProcessor<Long> = PublishProcessor.create()
    private var tickerDisposable: Disposable? = null

    /**
     * Each call builds its own mapper, so several subscribers can share the same ticks with
     * different windows.
     */
    override fun providePercentages(startMillis: Long, endMillis: Long): Flowable<Float> =
        percentSubject.map(PercentMapper(startMillis, this, endMillis))

    override fun clear() {
        percentSubject.onComplete()
        tickerDisposable?.dispose()
    }

    override fun start() {
        // The previous ticker is disposed first, so a restart never leaves two tick streams
        // feeding the processor.
        tickerDisposable?.dispose()
        tickerDisposable = timeTickerProvider.ticks(interval, totalMillis)
            .subscribeOn(rxUtils.subscribeScheduler)
            .doOnNext(percentSubject::onNext)
            .subscribe()
    }

    // Maps a tick index to the progress fraction between startMillis and endMillis
    private class PercentMapper(
        private val startMillis: Long,
        private val owner: ProgressTickerImpl,
        private val endMillis: Long
    ) : (Long) -> Float {

        /**
         * With interval 100, start 200 and end 700, the indices are 2 and 7. Tick 2 gives 0, tick
         * 4 gives 2/5 = 0.4, and tick 7 gives 1. If endIndex ≤ startIndex + 1, the value jumps
         * from 0 to 1.
         */
        override fun invoke(value: Long): Float {
            val startIndex = startMillis / owner.interval
            val endIndex = endMillis / owner.interval
            return when {
                value <= startIndex -> 0.0F
                (startIndex + 1..endIndex - 1).contains(value) -> {
                    (value - startIndex).toFloat() / (endIndex - startIndex)
                }
                else -> 1.0F
            }
        }
    }
}
