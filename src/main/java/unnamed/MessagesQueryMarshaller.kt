/*
 * Supplies MessagesQuery's three variables, read from the query each time they are asked for, both
 * as a map and through the input writer.
 */
package unnamed

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import type.CustomType

/**
 * MessagesQuery's variables: the conversation, the offset (a Long) and the page size.
 */
class MessagesQueryMarshaller(private val query: MessagesQuery) : Operation.Variables() {
    override fun valueMap(): Map<String, Any?> = linkedMapOf(
        "conversationId" to query.conversationId,
        "offset" to query.offset,
        "entriesPerPage" to query.entriesPerPage,
    )

    override fun marshaller() = InputFieldMarshaller { writer ->
        writer.writeString("conversationId", query.conversationId)
        // offset is written through CustomType.LONG, so the adapter for the Long scalar serializes
        // it, while entriesPerPage goes out as a plain int.
        writer.writeCustom("offset", CustomType.LONG, query.offset)
        writer.writeInt("entriesPerPage", query.entriesPerPage)
    }
}
