/*
 * Adapts Element.ElementParser.parse to a function type, so a reader callback can build a
 * Message.Element.
 */
package app.network.marshal

import com.apollographql.apollo.api.internal.ResponseReader

internal object LinkReader : Function1<ResponseReader, Message.Element> {
    override fun invoke(reader: ResponseReader): Message.Element {
        return Message.Element.ElementParser.parse(reader)
    }
}
