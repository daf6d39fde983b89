/*
 * Writes each Message.Button1 of a list as one object item; a null list writes none.
 * ImageMarshaller uses it for persistent buttons.
 */
package app.network.marshal

import com.apollographql.apollo.api.internal.ResponseWriter

internal object TagListWriter : Function2<List<Message.Button1>?, ResponseWriter.ListItemWriter, Unit> {
    override fun invoke(list: List<Message.Button1>?, listItemWriter: ResponseWriter.ListItemWriter) {
        list?.forEach { value -> listItemWriter.writeObject(value.marshaller()) }
    }
}
