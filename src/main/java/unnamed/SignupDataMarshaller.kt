package unnamed

class SignupDataMarshaller(
  val data: ActiveMutation.Active
) : q2.n_2 {
  override fun a(writer: q2.p) {
    writer.i(
        field = ActiveMutation.Active.responseFields[0], value =
            data.__typename
    )
    // Index 1 must stay the errors field, which is written item by item with ListItemsWriter.
    writer.e(ActiveMutation.Active.responseFields[1], data.errors, ListItemsWriter)
  }
}
