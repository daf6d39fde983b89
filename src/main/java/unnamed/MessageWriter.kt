package unnamed

import app.network.marshal.Message
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseWriter

class MessageWriter(val message: Message) : ResponseFieldMarshaller {
  override fun marshal(writer: ResponseWriter) {
    writer.writeString(Message.FIELDS[0], message.__typename)
    writer.writeString(Message.FIELDS[1], message.id)
    writer.writeObject(Message.FIELDS[3], message.author.marshaller())
    // The cast matches the parameter type of writeCustom. Each value goes to its own entry of
    // Message.FIELDS, whose order (time before author, payload before status) differs from this one.
    writer.writeCustom(Message.FIELDS[2] as ResponseField.CustomTypeField, message.time)
    writer.writeString(Message.FIELDS[5], message.status)
    writer.writeObject(Message.FIELDS[4], message.payload.marshaller())
  }
}
