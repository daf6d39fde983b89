/*
 * Passes each attachment's rawValue, in list order, to the list writer's b call; a null list
 * writes nothing.
 */
package unnamed

import q2.p
import type.Attachment

object UriListWriter : Function2<List<Attachment>?, p.b_2, Unit> {
    override fun invoke(items: List<Attachment>?, listItemWriter: p.b_2) {
        if (items != null) {
            for (item in items) {
                listItemWriter.b(item.rawValue)
            }
        }
    }
}
