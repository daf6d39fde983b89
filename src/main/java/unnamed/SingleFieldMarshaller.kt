/*
 * Writes a MetadataMutation.Metadata object into an Apollo response: first its __typename as a
 * string, then its errors as a list of rawValue strings, where a null list writes no items.
 */
package unnamed

import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseWriter

class SingleFieldMarshaller(val data: MetadataMutation.Metadata) : ResponseFieldMarshaller {
    override fun marshal(writer: ResponseWriter) {
        writer.writeString(MetadataMutation.Metadata.FIELDS[0], data.__typename)
        writer.writeList(MetadataMutation.Metadata.FIELDS[1], data.errors) { items, listItemWriter -> items?.forEach { listItemWriter.writeString(it.rawValue) } }
    }
}
