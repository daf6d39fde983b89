package app.network.marshal

import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseWriter

class PriceMarshaller(val value: Message.Dimensions1) : ResponseFieldMarshaller {
    override fun marshal(writer: ResponseWriter) {
        writer.writeString(Message.Dimensions1.fields[0], value.typename)
        // Same layout as VoteMarshaller: width and height through writeInt at indexes 1 and 2.
        writer.writeInt(Message.Dimensions1.fields[1], value.width)
        writer.writeInt(Message.Dimensions1.fields[2], value.height)
    }
}
