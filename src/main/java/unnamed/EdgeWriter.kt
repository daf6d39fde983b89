package unnamed

class EdgeWriter(
  val edge: NewMessageSubscription.NewMessage
) : q2.n_2 {
  /**
   * Writes __typename first, then the fragment fields flat into the same writer.
   */
  override fun a(writer: q2.p) {
    writer.i(NewMessageSubscription.NewMessage.responseFields[0], edge.__typename)
    edge.fragments.marshaller().a(writer)
  }
}
