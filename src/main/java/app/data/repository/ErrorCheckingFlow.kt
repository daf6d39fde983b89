/*
 * Wraps a flow of subscription responses so that collectors receive only each response's data.
 * Calling collect passes the upstream an ErrorMappingCollector, so every check runs lazily, one
 * response at a time, during collection. A response with errors or with null data throws from
 * emit, which ends the upstream collection and reaches whoever called collect.
 */
package app.data.repository

import com.apollographql.apollo.api.Response
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.NewMessageSubscription

/**
 * Emits the data of each response; throws if a response has errors or no data.
 */
class ErrorCheckingFlow(
    private val upstream: Flow<Response<NewMessageSubscription.Data>>,
) : Flow<NewMessageSubscription.Data> {

    override suspend fun collect(collector: FlowCollector<NewMessageSubscription.Data>) {
        upstream.collect(ErrorMappingCollector(collector))
    }

    class ErrorMappingCollector(
        private val collector: FlowCollector<NewMessageSubscription.Data>,
    ) : FlowCollector<Response<NewMessageSubscription.Data>> {

        override suspend fun emit(value: Response<NewMessageSubscription.Data>) {
            // Errors are checked before data, so a response that carries both still throws.
            if (value.hasErrors()) {
                throw Throwable(
                    "Response has errors",
                )
            } else {
                val data = value.data ?: throw Throwable("Response has no data")
                collector.emit(data)
            }
        }
    }
}
