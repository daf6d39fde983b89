package app.network.marshal

import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Function form of QuickButton.ButtonParser, for APIs that take a reader callback.
 */
internal object AuthorReader : Function1<ResponseReader, Message.QuickButton> {
    override fun invoke(reader: ResponseReader): Message.QuickButton {
        return Message.QuickButton.ButtonParser.parse(reader)
    }
}
