package app.network.marshal

import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseWriter

class VoteMarshaller(val value: Message.Dimensions) : ResponseFieldMarshaller {
    override fun marshal(writer: ResponseWriter) {
        writer.writeString(Message.Dimensions.fields[0], value.typename)
        // width and height go through writer.b, not writeString; keep them at indexes 1 and 2.
        writer.b(Message.Dimensions.fields[1], value.width)
        writer.b(Message.Dimensions.fields[2], value.height)
    }
}
