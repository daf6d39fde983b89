/*
 * Writes a Message.Author into an Apollo ResponseWriter: typename, appId and userId as strings at
 * FIELDS indexes 0 to 2, then metadata as a nested object at index 3.
 */
package app.network.marshal

import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseWriter

class ApplicationMarshaller(val `source`: Message.Author) : ResponseFieldMarshaller {
  override fun marshal(writer: ResponseWriter) {
    writer.writeString(Message.Author.FIELDS[0], `source`.__typename)
    writer.writeString(Message.Author.FIELDS[1], `source`.appId)
    writer.writeString(Message.Author.FIELDS[2], `source`.userId)
    // A null metadata passes a null marshaller to writeObject.
    writer.writeObject(Message.Author.FIELDS[3], `source`.metadata?.marshaller())
  }
}
