package unnamed

import com.apollographql.apollo.api.internal.ResponseWriter

object IdListWriter : (List<ClientConfigStore.Attachment>?, ResponseWriter.ListItemWriter) -> kotlin.Unit {
  override fun invoke(
    list: List<ClientConfigStore.Attachment>?,
    listItemWriter: ResponseWriter.ListItemWriter
  ) {
    // A null list writes nothing, and each attachment is written as its raw value.
    list?.forEach({
          attachment -> listItemWriter.writeString(attachment.rawValue)
        })
  }
}
