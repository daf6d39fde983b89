/*
 * Adapts Button3.Button3Parser.parse to a function type, so a reader callback can produce a
 * Message.Button3.
 */
package app.network.marshal

import com.apollographql.apollo.api.internal.ResponseReader

internal object SectionReader : Function1<ResponseReader, Message.Button3> {
    override fun invoke(reader: ResponseReader): Message.Button3 {
        return Message.Button3.Button3Parser.parse(reader)
    }
}
