/*
 * Writes each Message.Element of a list as one object item, using the item's own marshaller; a
 * null list writes nothing. ListingMarshaller uses it for carousel elements.
 */
package app.network.marshal

import com.apollographql.apollo.api.internal.ResponseWriter

internal object CommentListWriter : Function2<List<Message.Element>?, ResponseWriter.ListItemWriter, Unit> {
    override fun invoke(list: List<Message.Element>?, listItemWriter: ResponseWriter.ListItemWriter) {
        list?.forEach { value -> listItemWriter.writeObject(value.marshaller()) }
    }
}
