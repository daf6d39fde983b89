/*
 * Adapts Button4.Button4Parser.parse to a function type, so a reader callback can produce a
 * Message.Button4.
 */
package app.network.marshal

import com.apollographql.apollo.api.internal.ResponseReader

internal object ListingReader : Function1<ResponseReader, Message.Button4> {
    override fun invoke(reader: ResponseReader): Message.Button4 {
        return Message.Button4.Button4Parser.parse(reader)
    }
}
