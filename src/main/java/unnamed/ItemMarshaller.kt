/*
 * Writes an ItemOperation.Item: the __typename goes under FIELDS[0] first, then the fragments'
 * marshaller writes the remaining fields to the same writer.
 */
package unnamed

import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseWriter

class ItemMarshaller(
        private val item: ItemOperation.Item
) : ResponseFieldMarshaller {
    override fun marshal(writer: ResponseWriter) {
        writer.writeString(ItemOperation.Item.FIELDS[0], item.`__typename`)
        item.fragments.fragmentsMarshaller().marshal(writer)
    }
}
