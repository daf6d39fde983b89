package app.network.marshal

import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Function form of Button2.ButtonParser, for APIs that take a reader callback.
 */
internal object AuthorReader : Function1<ResponseReader, Message.Button2> {
    override fun invoke(reader: ResponseReader): Message.Button2 {
        return Message.Button2.ButtonParser.parse(reader)
    }
}
