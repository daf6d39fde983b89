package app.network.marshal

import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseWriter

class VoteMarshaller(val value: Message.Dimensions) : ResponseFieldMarshaller {
    override fun marshal(writer: ResponseWriter) {
        writer.writeString(Message.Dimensions.FIELDS[0], value.__typename)
        // width and height go through writeInt, not writeString; keep them at indexes 1 and 2.
        writer.writeInt(Message.Dimensions.FIELDS[1], value.width)
        writer.writeInt(Message.Dimensions.FIELDS[2], value.height)
    }
}
