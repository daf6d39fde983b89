package app.network.marshal

import com.apollographql.apollo.api.internal.ResponseWriter

internal object ImageItemWriter : Function2<List<Message.Button2>?, ResponseWriter.ListItemWriter, Unit> {
    override fun invoke(list: List<Message.Button2>?, listItemWriter: ResponseWriter.ListItemWriter) {
        // A null list writes no items; otherwise each Button2 is written in order.
        list?.forEach { value -> listItemWriter.writeObject(value.marshaller()) }
    }
}
