package unnamed

import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseWriter

class SignupDataMarshaller(
  val data: ActiveMutation.Active
) : ResponseFieldMarshaller {
  override fun marshal(writer: ResponseWriter) {
    writer.writeString(
        field = ActiveMutation.Active.RESPONSE_FIELDS[0], value =
            data.__typename
    )
    // Index 1 must stay the errors field, which is written item by item with IdListWriter.
    writer.writeList(ActiveMutation.Active.RESPONSE_FIELDS[1], data.errors, IdListWriter)
  }
}
