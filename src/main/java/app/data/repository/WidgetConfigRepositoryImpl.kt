package app.data.repository

import app.concurrency.CoroutineHolder
import app.conversation.Analytics
import kotlinx.coroutines.withContext
import client.ClientProvider
import mapping.Bookmarks
import repository.WidgetConfigRepository

class WidgetConfigRepositoryImpl(
    private val apolloClientProvider: ClientProvider,
    private val apolloRequestFactory: Analytics,
    private val apolloObjectsMapper: Bookmarks,
    private val dispatchersProvider: CoroutineHolder,
) : WidgetConfigRepository {

    override suspend fun getWidgetConfig(): app.chat.WidgetConfig {
        // Runs on the context from getIo(). errorsAwareQuery throws on errors or missing data,
        // so the mapper only ever receives response data.
        return withContext(dispatchersProvider.getIo()) {
            val widgetConfig = apolloRequestFactory.widgetConfigQuery()
            val widgetConfigResponse = apolloClientProvider.getApolloClient().errorsAwareQuery(widgetConfig)

            apolloObjectsMapper.mapWidgetConfig(widgetConfigResponse)
        }
    }

}
