package app.progress

import disposables.Disposable
import io.reactivex.Flowable
import processors.ErrorProcessor

internal class ProgressTickerImpl(
    private val interval: Long,
    private val totalMillis: Long,
    private val timeTickerProvider: TimeTickerProvider,
    private val rxUtils: RxUtils,
) : ProgressTicker {

    /**
     * One processor feeds every providePercentages stream; each stream maps the ticks with its own
     * window.
     */
    private var percentSubject: ErrorProcessor<Long> = ErrorProcessor.create()
    private var tickerDisposable: Disposable? = null

    override fun providePercentages(startMillis: Long, endMillis: Long): Flowable<Float> =
        percentSubject.y(PercentMapper(startMillis, this, endMillis))

    override fun clear() {
        percentSubject.onComplete()
        tickerDisposable?.dispose()
    }

    override fun start() {
        // Disposes any running ticker first, so a restart never has two tickers feeding the same
        // processor.
        tickerDisposable?.dispose()
        tickerDisposable = timeTickerProvider.ticks(interval, totalMillis)
            .O(rxUtils.subscribeScheduler)
            .o(percentSubject::onNext)
            .H()
    }

    // Maps a tick index to the progress fraction between startMillis and endMillis
    private class PercentMapper(
        private val startMillis: Long,
        private val owner: ProgressTickerImpl,
        private val endMillis: Long
    ) : (Long) -> Float {

        /**
         * With interval 100, start 500 and end 1500, the indices are 5 and 15, so tick 10 gives
         * 0.5.
         */
        override fun invoke(value: Long): Float {
            // Integer division truncates, so 550 ms at 100 ms becomes index 5.
            val startIndex = startMillis / owner.interval
            val endIndex = endMillis / owner.interval
            // Equal indices make the middle range empty, so the division never runs with a zero
            // divisor.
            val percent = when {
                value <= startIndex -> 0.0F
                (startIndex + 1..endIndex - 1).contains(value) -> {
                    (value - startIndex).toFloat() / (endIndex - startIndex)
                }
                else -> 1.0F
            }
            return percent
        }
    }
}
