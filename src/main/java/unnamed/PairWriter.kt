/*
 * Writes a ConversationItem.Pair into a response as two strings, __typename and then content,
 * using the Pair's FIELDS entries at indices 0 and 1.
 */
package unnamed

import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseWriter

class PairWriter(private val value: ConversationItem.Pair) : ResponseFieldMarshaller {
  override fun marshal(writer: ResponseWriter) {
    writer.writeString(ConversationItem.Pair
      .FIELDS[0], value.__typename)
    writer.writeString(ConversationItem.Pair
      .FIELDS[1], value.content)
  }
}
