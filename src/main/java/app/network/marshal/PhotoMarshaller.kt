/*
 * Writes a Message.Button3 as its typename string, followed by three fragment writes, one for each
 * possible form: default, url and call action button.
 */
package app.network.marshal

import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseWriter

class PhotoMarshaller(val value: Message.Button3) : ResponseFieldMarshaller {
    override fun marshal(writer: ResponseWriter) {
        writer.writeString(Message.Button3.fields[0], value.typename)
        val asActionButtonDefault2 = value.asActionButtonDefault2
        // Each form is optional. An absent form passes a null marshaller instead of being skipped,
        // so all three writeFragment calls always run.
        writer.writeFragment(asActionButtonDefault2?.marshaller())
        val asActionButtonUrl2 = value.asActionButtonUrl2
        writer.writeFragment(asActionButtonUrl2?.marshaller())
        val asActionButtonCall2 = value.asActionButtonCall2
        writer.writeFragment(asActionButtonCall2?.marshaller())
    }
}
