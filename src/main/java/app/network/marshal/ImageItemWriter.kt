package app.network.marshal

import com.apollographql.apollo.api.internal.ResponseWriter

internal object ImageItemWriter : Function2<List<Message.QuickButton>?, ResponseWriter.ListItemWriter, Unit> {
    override fun invoke(list: List<Message.QuickButton>?, listItemWriter: ResponseWriter.ListItemWriter) {
        // A null list writes no items; otherwise each QuickButton is written in order.
        list?.forEach { value -> listItemWriter.writeObject(value.marshaller()) }
    }
}
