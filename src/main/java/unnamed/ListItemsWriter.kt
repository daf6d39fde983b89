/*
 * Writes each message edge into the list writer as an object through that edge's marshaller; a
 * null list writes nothing.
 */
package unnamed

import com.apollographql.apollo.api.internal.ResponseWriter

internal object ListItemsWriter : Function2<List<MessagesQuery.Edge>?, ResponseWriter.ListItemWriter,
    Unit>
    {
    public override fun invoke(items: List<MessagesQuery.Edge>?, listItemWriter: ResponseWriter.ListItemWriter):
        Unit {
        items?.forEach { element ->
        listItemWriter.writeObject(element.marshaller())
        }
        }
    }
