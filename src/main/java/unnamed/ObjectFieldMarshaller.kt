package unnamed

import q2.n_2
import q2.p

class ObjectFieldMarshaller(val data: ConversationOperation.ConversationData) : n_2 {
    override fun a(writer: p) {
        writer.i(ConversationOperation.ConversationData.FIELDS[0], data.__typename)
        // A null conversation is written as null instead of as a nested marshaller.
        writer.g(ConversationOperation.ConversationData.FIELDS[1], data.conversation?.toMarshaller())
        // AttachmentListWriter writes nothing for a null list.
        writer.e(ConversationOperation.ConversationData.FIELDS[2], data.attachments, AttachmentListWriter)
    }
}
