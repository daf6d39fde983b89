package unnamed

import com.apollographql.apollo.api.internal.ResponseWriter

internal object ListItemsWriter : Function2<List<MessagesQuery.Edge>?, ResponseWriter.ListItemWriter,
    Unit>
    {
    /**
     * A null list writes no items. Otherwise each edge is written in list order through its own
     * marshaller.
     */
    public override fun invoke(p1: List<MessagesQuery.Edge>?, listItemWriter: ResponseWriter.ListItemWriter):
        Unit {
        p1?.forEach { element ->
        listItemWriter.writeObject(element.marshaller())
        }
        }
    }
