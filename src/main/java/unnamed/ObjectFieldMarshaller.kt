package unnamed

import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseWriter

class ObjectFieldMarshaller(val data: SignInMutation.Signin) : ResponseFieldMarshaller {
    override fun marshal(writer: ResponseWriter) {
        writer.writeString(SignInMutation.Signin.FIELDS[0], data.__typename)
        // A null result is written as null instead of as a nested marshaller.
        writer.writeObject(SignInMutation.Signin.FIELDS[1], data.result?.mapper())
        // AttachmentListWriter writes nothing for a null list.
        writer.writeList(SignInMutation.Signin.FIELDS[2], data.errors, AttachmentListWriter)
    }
}
