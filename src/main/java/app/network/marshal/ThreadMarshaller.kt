/*
 * Writes a Message.Button22 as its typename string, then three fragment writes for the default,
 * url and call forms, in that order.
 */
package app.network.marshal

import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseWriter

class ThreadMarshaller(val value: Message.Button22) : ResponseFieldMarshaller {
    override fun marshal(writer: ResponseWriter) {
        writer.writeString(Message.Button22.fields[0], value.typename)
        val asActionButtonDefault1 = value.asActionButtonDefault1
        // Each form is optional: an absent one passes null to writeFragment instead of skipping
        // it, so all three calls always run in this order.
        writer.writeFragment(asActionButtonDefault1?.marshaller())
        val asActionButtonUrl1 = value.asActionButtonUrl1
        writer.writeFragment(asActionButtonUrl1?.marshaller())
        val asActionButtonCall1 = value.asActionButtonCall1
        writer.writeFragment(asActionButtonCall1?.marshaller())
    }
}
