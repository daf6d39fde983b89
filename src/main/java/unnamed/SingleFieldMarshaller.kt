package unnamed

import q2.n_2
import q2.p

/**
 * FIELDS[0] and FIELDS[1] must line up with typename and errors in that order.
 */
class SingleFieldMarshaller(val data: AuthenticatedDefinition.ItemInfo) : n_2 {
    override fun a(writer: p) {
        writer.i(AuthenticatedDefinition.ItemInfo.FIELDS[0], data.__typename)
        writer.e(AuthenticatedDefinition.ItemInfo.FIELDS[1], data.errors, ErrorsListWriter)
    }
}
