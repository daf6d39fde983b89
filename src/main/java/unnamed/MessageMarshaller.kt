package unnamed

import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseWriter

/**
 * Writes a WidgetConfigQuery.WidgetConfig in the order of its FIELDS array.
 */
class MessageMarshaller(
        private val value: WidgetConfigQuery.WidgetConfig
) : ResponseFieldMarshaller {
    override fun marshal(writer: ResponseWriter) {
        // The indices must line up with WidgetConfigQuery.WidgetConfig.FIELDS. Reordering FIELDS shifts
        // which value lands under which key.
        writer.writeString(WidgetConfigQuery.WidgetConfig.FIELDS[0], value.`__typename`)
        // status is written as a string through its rawValue.
        writer.writeString(WidgetConfigQuery.WidgetConfig.FIELDS[1], value.status.rawValue)
        writer.writeBoolean(WidgetConfigQuery.WidgetConfig.FIELDS[2], value.whitelabel)
    }
}
