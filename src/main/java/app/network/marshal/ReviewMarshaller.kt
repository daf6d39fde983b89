package app.network.marshal

import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseWriter

class ReviewMarshaller(val value: Message.AsAnnouncement) : ResponseFieldMarshaller {
    override fun marshal(writer: ResponseWriter) {
        writer.writeString(Message.AsAnnouncement.fields[0], value.typename)
        writer.writeString(Message.AsAnnouncement.fields[1], value.text)
        // The visibility enum is held as its raw value string, the form a string field carries.
        writer.writeString(Message.AsAnnouncement.fields[2], value.visibility)
    }
}
