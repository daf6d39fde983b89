package unnamed

import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Function form of MessagesQuery.Edge.Mapper, typed Any? for callers that take a plain
 * reader-to-value function.
 */
object ConversationDataMapperFunction : Function1<ResponseReader, Any?> {
    override operator fun invoke(responseReader: ResponseReader): Any? {
        return MessagesQuery.Edge.Mapper.map(responseReader)
    }
}
