/*
 * Adapts Button1.Button1Parser.parse to a function type, so a reader callback can produce a
 * Message.Button1.
 */
package app.network.marshal

import com.apollographql.apollo.api.internal.ResponseReader

internal object ReviewReader : Function1<ResponseReader, Message.Button1> {
    override fun invoke(reader: ResponseReader): Message.Button1 {
        return Message.Button1.Button1Parser.parse(reader)
    }
}
