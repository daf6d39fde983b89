package unnamed

import q2.p
import type.AttachmentItem

object AttachmentListWriter : Function2<List<AttachmentItem>?, p.b_2, Unit> {
    override fun invoke(items: List<AttachmentItem>?, listItemWriter: p.b_2) {
        // A null list writes nothing. Each item is written as its rawValue.
        if (items != null) {
            for (item in items) {
                listItemWriter.b(item.rawValue)
            }
        }
    }
}
