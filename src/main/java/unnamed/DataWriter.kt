/*
 * Writes an Entry.Data into a response as five fields, in the order of its FIELDS array: typename,
 * key, value, the raw string of its type, and the details object.
 */
package unnamed

import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseWriter

class DataWriter(private val data: Entry.Data) : ResponseFieldMarshaller {
  override fun marshal(writer: ResponseWriter) {
    writer.writeString(Entry.Data
      .FIELDS[0], data.__typename)
    writer.writeString(Entry.Data
      .FIELDS[1], data.key)
    writer.writeString(Entry.Data
      .FIELDS[2], data.value)
    writer.writeString(Entry.Data
      .FIELDS[3], data.type.rawValue)
    // When details is null, a null marshaller is passed for this object field.
    writer.writeObject(Entry.Data
      .FIELDS[4], data.details?.marshaller())
  }
}
