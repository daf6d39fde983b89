/*
 * Writes a Message.AsLocationTemplate into an Apollo ResponseWriter as two strings: the typename
 * at FIELDS[0] and the message at FIELDS[1].
 */
package app.network.marshal

import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseWriter

class ScheduleMarshaller(val `source`: Message.AsLocationTemplate) : ResponseFieldMarshaller {
  override fun marshal(writer: ResponseWriter) {
    writer.writeString(Message.AsLocationTemplate.FIELDS[0], `source`.__typename)
    writer.writeString(Message.AsLocationTemplate.FIELDS[1], `source`.message)
  }
}
