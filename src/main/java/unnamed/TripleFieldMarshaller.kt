/*
 * Writes __typename, id and url of MediaOperation.MediaData, in that order, each through the
 * writer's i call with the matching FIELDS entry.
 */
package unnamed

import q2.n_2
import q2.p

class TripleFieldMarshaller(val data: MediaOperation.MediaData) : n_2 {
    override fun a(writer: p) {
        writer.i(MediaOperation.MediaData.FIELDS[0], data.__typename)
        writer.i(MediaOperation.MediaData.FIELDS[1], data.id)
        writer.i(MediaOperation.MediaData.FIELDS[2], data.url)
    }
}
