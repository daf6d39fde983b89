package app.network.marshal

import q2.n_2
import q2.p

class ScheduleMarshaller(val `source`: Message.AsLocationTemplate) : n_2 {
  override fun a(writer: p) {
    // Field order follows FIELDS indices: typename at 0, message at 1.
    writer.i(Message.AsLocationTemplate.FIELDS[0], `source`.__typename)
    writer.i(Message.AsLocationTemplate.FIELDS[1], `source`.message)
  }
}
