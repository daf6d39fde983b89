/*
 * Writes each Message.Button22 of a list as one object item, using the marshaller the item
 * supplies; a null list writes no items.
 */
package app.network.marshal

import com.apollographql.apollo.api.internal.ResponseWriter

internal object ArticleListWriter : Function2<List<Message.Button22>?, ResponseWriter.ListItemWriter, Unit> {
    override fun invoke(list: List<Message.Button22>?, listItemWriter: ResponseWriter.ListItemWriter) {
        list?.forEach { value -> listItemWriter.writeObject(value.marshaller()) }
    }
}
