/*
 * Adapts Button22.Button2Parser.parse to a function type, so a reader callback can produce a
 * Message.Button22.
 */
package app.network.marshal

import com.apollographql.apollo.api.internal.ResponseReader

internal object SourceReader : Function1<ResponseReader, Message.Button22> {
    override fun invoke(reader: ResponseReader): Message.Button22 {
        return Message.Button22.Button2Parser.parse(reader)
    }
}
