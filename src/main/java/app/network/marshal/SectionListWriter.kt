/*
 * Writes each Message.Button3 of a list as one object item; a null list writes none.
 * ThreadItemMarshaller uses it for an Element's buttons.
 */
package app.network.marshal

import com.apollographql.apollo.api.internal.ResponseWriter

internal object SectionListWriter : Function2<List<Message.Button3>?, ResponseWriter.ListItemWriter, Unit> {
    override fun invoke(list: List<Message.Button3>?, listItemWriter: ResponseWriter.ListItemWriter) {
        list?.forEach { value -> listItemWriter.writeObject(value.marshaller()) }
    }
}
