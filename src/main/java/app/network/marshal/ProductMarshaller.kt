/*
 * Writes a Message.Metadata as seven strings: typename, instance, app and user ids, first and last
 * name, and profile picture url. Each is written against Metadata.FIELDS at the same index.
 */
package app.network.marshal

import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseWriter

class ProductMarshaller(val value: Message.Metadata) : ResponseFieldMarshaller {
    override fun marshal(writer: ResponseWriter) {
        // This type uses FIELDS and __typename, not the fields and typename pair the other
        // marshallers read.
        writer.writeString(Message.Metadata.FIELDS[0], value.__typename)
        writer.writeString(Message.Metadata.FIELDS[1], value.instanceId)
        writer.writeString(Message.Metadata.FIELDS[2], value.appId)
        writer.writeString(Message.Metadata.FIELDS[3], value.userId)
        writer.writeString(Message.Metadata.FIELDS[4], value.firstName)
        writer.writeString(Message.Metadata.FIELDS[5], value.lastName)
        writer.writeString(Message.Metadata.FIELDS[6], value.profilePictureUrl)
    }
}
