/*
 * Writes each attachment item's rawValue as a string into an Apollo response list, in order; a
 * null list writes no items.
 */
package unnamed

import com.apollographql.apollo.api.internal.ResponseWriter
import unnamed.ClientConfigStore.AttachmentItem

object AttachmentListWriter : Function2<List<AttachmentItem>?, ResponseWriter.ListItemWriter, Unit> {
    override fun invoke(items: List<AttachmentItem>?, listItemWriter: ResponseWriter.ListItemWriter) {
        if (items != null) {
            for (item in items) {
                listItemWriter.writeString(item.rawValue)
            }
        }
    }
}
