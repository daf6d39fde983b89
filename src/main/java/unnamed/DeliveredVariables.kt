/*
 * Supplies the variables of the delivered mutation, reading time and conversationId from the given
 * ConversationTimeMutation at each call instead of storing copies of them.
 */
package unnamed

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import type.CustomType

class DeliveredVariables(val variables: ConversationTimeMutation) : Operation.Variables() {
    override fun valueMap(): Map<String, Any?> {
        val map = mutableMapOf<String, Any?>()
        map["time"] = variables.time
        map["conversationId"] = variables.conversationId
        return map
    }

    override fun marshaller(): InputFieldMarshaller {
        return DeliveredVariablesMarshaller(variables)
    }

    class DeliveredVariablesMarshaller(private val variables: ConversationTimeMutation) : InputFieldMarshaller {
        override fun marshal(writer: InputFieldWriter) {
            // time goes through the scalar adapter registered for CustomType.LONG, while
            // conversationId is written as a plain string.
            writer.writeCustom("time", CustomType.LONG, variables.time)
            writer.writeString("conversationId", variables.conversationId)
        }
    }
}
