/*
 * Writes each Message.Button4 of a list as one object item, using its own marshaller; a null list
 * writes none. GroupMarshaller uses it for video buttons.
 */
package app.network.marshal

import com.apollographql.apollo.api.internal.ResponseWriter

internal object ReviewListWriter : Function2<List<Message.Button4>?, ResponseWriter.ListItemWriter, Unit> {
    override fun invoke(list: List<Message.Button4>?, listItemWriter: ResponseWriter.ListItemWriter) {
        list?.forEach { value -> listItemWriter.writeObject(value.marshaller()) }
    }
}
