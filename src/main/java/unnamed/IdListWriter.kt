package unnamed

object IdListWriter : kotlin.jvm.functions.Function2<List<ClientConfigStore.Attachment>?, q2.p.b_2, kotlin.Unit> {
  override fun invoke(
    list: List<ClientConfigStore.Attachment>?,
    listItemWriter: q2.p.b_2
  ) {
    // A null list writes nothing, and each attachment is written as its id.
    list?.forEach({
          attachment -> listItemWriter.b(value = attachment.id())
        })
  }
}
