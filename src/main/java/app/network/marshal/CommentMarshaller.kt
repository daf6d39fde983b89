/*
 * Writes a Message.AsAudioTemplate as two strings: typename at index 0 and url at index 1 of
 * AsAudioTemplate.fields.
 */
package app.network.marshal

import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseWriter

class CommentMarshaller(val value: Message.AsAudioTemplate) : ResponseFieldMarshaller {
    override fun marshal(writer: ResponseWriter) {
        writer.writeString(Message.AsAudioTemplate.fields[0], value.typename)
        writer.writeString(Message.AsAudioTemplate.fields[1], value.url)
    }
}
