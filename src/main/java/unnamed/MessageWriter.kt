package unnamed

class MessageWriter(val message: MessageOperation.Message) : q2.n_2 {
  override fun a(writer: q2.p) {
    writer.i(MessageOperation.Message.RESPONSE_FIELDS[0], message.__typename)
    writer.i(MessageOperation.Message.RESPONSE_FIELDS[1], message.id)
    writer.g(MessageOperation.Message.RESPONSE_FIELDS[2], message.author.marshaller())
    // The cast matches the parameter type of writer.c. Each value goes to the RESPONSE_FIELDS
    // entry of that index.
    writer.c(MessageOperation.Message.RESPONSE_FIELDS[3] as o2.q_2.d_2, message.time)
    writer.b(MessageOperation.Message.RESPONSE_FIELDS[4], message.status)
    writer.g(MessageOperation.Message.RESPONSE_FIELDS[5], message.payload.marshaller())
  }
}
