package unnamed

import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseWriter
import com.apollographql.apollo.api.internal.ResponseWriter.ListItemWriter

class ListFieldMarshaller(private val items: InactiveMutation.Inactive) : ResponseFieldMarshaller {
    override fun marshal(writer: ResponseWriter) {
        writer.writeString(InactiveMutation.Inactive.FIELDS[0], items.__typename)
        // A null errors list writes no items, so it is written the same as an empty list. Each
        // error is written as its raw value, in order.
        writer.writeList(InactiveMutation.Inactive.FIELDS[1], items.errors, listWriter@{ value, listItemWriter: ListItemWriter ->
                            if (value != null) {
                                for (item0 in value) {
                                    listItemWriter.writeString(item0.rawValue)
                                }
                            }
                        }
        )
    }
}
