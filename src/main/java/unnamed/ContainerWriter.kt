/*
 * Writes a User.Container into a response: its __typename as a string, then its items as a list
 * with one string per item, where the lambda writes nothing for a null list.
 */
package unnamed

import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseWriter

class ContainerWriter(private val value: User.Container) : ResponseFieldMarshaller {
  override fun marshal(writer: ResponseWriter) {
    writer.writeString(User.Container.FIELDS[0], value.__typename)
    writer.writeList(User.Container.FIELDS[1], value.items) { items, listItemWriter ->
      items?.forEach { listItemWriter.writeString(it) }
    }
  }
}
