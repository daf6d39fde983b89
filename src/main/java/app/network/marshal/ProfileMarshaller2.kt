package app.network.marshal

import q2.n_2
import q2.p

class ProfileMarshaller2(val `source`: Message.AsActionButtonUrl3) :
    n_2 {
  override fun a(writer: p) {
    // Same layout as OfferMarshaller: typename, caption and url by index.
    writer.i(Message.AsActionButtonUrl3.FIELDS[0], `source`.__typename)
    writer.i(Message.AsActionButtonUrl3.FIELDS[1], `source`.caption)
    writer.i(Message.AsActionButtonUrl3.FIELDS[2], `source`.url)
  }
}
