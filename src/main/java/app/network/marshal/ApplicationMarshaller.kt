package app.network.marshal

import q2.n_2
import q2.p

class ApplicationMarshaller(val `source`: Message.Author) : n_2 {
  override fun a(writer: p) {
    writer.i(Message.Author.FIELDS[0], `source`.__typename)
    writer.i(Message.Author.FIELDS[1], `source`.appId)
    writer.i(Message.Author.FIELDS[2], `source`.userId)
    // metadata is read without ?., so it must be non-null; it nests through g.
    writer.g(Message.Author.FIELDS[3], `source`.metadata.__marshaller())
  }
}
