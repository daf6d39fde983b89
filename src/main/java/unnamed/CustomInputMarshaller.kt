package unnamed

class CustomInputMarshaller(val value: MessagesQuery.Messages): q2.n_2 {
    override fun a(writer: q2.p) {
        writer.i(MessagesQuery.Messages.FIELDS[0], value.typename)
        // FIELDS[1] must be an o2.q_2.d_2, or this cast throws ClassCastException.
        writer.c(MessagesQuery.Messages.FIELDS[1] as o2.q_2.d_2, value.next)

        writer.e(MessagesQuery.Messages.FIELDS[2], value.edges, MessagesEdgesWriter)
    }
}
