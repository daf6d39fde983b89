/*
 * Writes a Message.Button4 as its typename string, then three fragment writes for the default, url
 * and call forms, in that order.
 */
package app.network.marshal

import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseWriter

class SectionMarshaller(val value: Message.Button4) : ResponseFieldMarshaller {
    override fun marshal(writer: ResponseWriter) {
        writer.writeString(Message.Button4.fields[0], value.typename)
        val asActionButtonDefault3 = value.asActionButtonDefault3
        // An absent form hands writeFragment a null marshaller rather than skipping the call, so
        // all three calls always run in this fixed order.
        writer.writeFragment(asActionButtonDefault3?.marshaller())
        val asActionButtonUrl3 = value.asActionButtonUrl3
        writer.writeFragment(asActionButtonUrl3?.marshaller())
        val asActionButtonCall3 = value.asActionButtonCall3
        writer.writeFragment(asActionButtonCall3?.marshaller())
    }
}
