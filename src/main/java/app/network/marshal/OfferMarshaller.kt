package app.network.marshal

import q2.n_2
import q2.p

class OfferMarshaller(val `source`: Message.AsActionButtonUrl2) : n_2 {
  override fun a(writer: p) {
    // Writes typename, caption and url at FIELDS indices 0 to 2.
    writer.i(Message.AsActionButtonUrl2.FIELDS[0], `source`.__typename)
    writer.i(Message.AsActionButtonUrl2.FIELDS[1], `source`.caption)
    writer.i(Message.AsActionButtonUrl2.FIELDS[2], `source`.url)
  }
}
