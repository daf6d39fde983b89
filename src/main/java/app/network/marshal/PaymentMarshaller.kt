package app.network.marshal

import q2.n_2
import q2.p

class PaymentMarshaller(val `source`: Message.AsLocation) : n_2 {
  override fun a(writer: p) {
    writer.i(Message.AsLocation.FIELDS[0], `source`.__typename)
    // Coordinates go through d, while the typename goes through i.
    writer.d(Message.AsLocation.FIELDS[1], `source`.latitude)
    writer.d(Message.AsLocation.FIELDS[2], `source`.longitude)
  }
}
