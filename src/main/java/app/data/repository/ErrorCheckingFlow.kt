package app.data.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits the data of each response; throws if a response has errors or no data.
 */
class ErrorCheckingFlow(
    private val upstream: Flow<o2.p<NewMessageSubscription.Data>>,
) : Flow<NewMessageSubscription.Data> {

    override suspend fun collect(collector: FlowCollector<NewMessageSubscription.Data>) {
        // Each upstream response goes through the error check before reaching the downstream
        // collector.
        upstream.collect(ErrorMappingCollector(collector))
    }

    class ErrorMappingCollector(
        private val collector: FlowCollector<NewMessageSubscription.Data>,
    ) : FlowCollector<o2.p<NewMessageSubscription.Data>> {

        override suspend fun emit(value: o2.p<NewMessageSubscription.Data>) {
            // Throwing here stops the upstream collection, so no response after a failed one is
            // emitted.
            if (value.e()) {
                throw Throwable(
                    "Response has errors",
                )
            } else {
                val data = value.b() ?: throw Throwable("Response has no data")
                collector.emit(data)
            }
        }
    }
}
