/*
 * Builds the FileStatus query for one file of a conversation. The variables object sends
 * conversationId and fileId. responseFieldMapper reads the fileStatus object field by field
 * through FILE_FIELDS into FileStatus, and Data.marshaller writes the same fields back by the same
 * indices. FILE_FIELDS, the FileStatus constructor and the selection in QUERY_DOCUMENT all list
 * the fields in one order.
 */
package unnamed

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller

/**
 * Asks the chat server about a file of a conversation: its id, status, address, name and type.
 */
data class FileStatusQuery(val conversationId: String, val fileId: String) : ChatQuery<FileStatusQuery.Data, Operation.Variables> {
    /**
     * Transient so Java serialization skips it; it only reads conversationId and fileId.
     */
    @Transient
    private val variables = object : Operation.Variables() {
        // The keys must match $conversationId and $fileId in QUERY_DOCUMENT, and marshaller writes
        // the same two.
        override fun valueMap(): Map<String, Any?> = linkedMapOf("conversationId" to conversationId, "fileId" to fileId)

        override fun marshaller() = InputFieldMarshaller { writer ->
            writer.writeString("conversationId", conversationId)
            writer.writeString("fileId", fileId)
        }
    }

    override fun name(): OperationName = OPERATION_NAME
    override fun queryDocument(): String = QUERY_DOCUMENT
    /**
     * The id is the String hash of the minified document, so editing the document changes it.
     */
    override fun operationId(): String = QUERY_DOCUMENT.hashCode().toString()
    override fun variables(): Operation.Variables = variables
    override fun wrapData(data: Data?): Data? = data
    /**
     * Indices 0, 1, 2 and 5 are required and read with !!, which throws if one is missing. Indices
     * 3 and 4, url and name, may be null, matching their optional flag of true in FILE_FIELDS.
     */
    override fun responseFieldMapper() = ResponseFieldMapper { reader ->
        Data(reader.readObject(FIELDS[0]) { item ->
            FileStatus(item.readString(FILE_FIELDS[0])!!, item.readString(FILE_FIELDS[1])!!, item.readString(FILE_FIELDS[2])!!,
                item.readString(FILE_FIELDS[3]), item.readString(FILE_FIELDS[4]), item.readString(FILE_FIELDS[5])!!)
        }!!)
    }
    override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean, scalarTypeAdapters: ScalarTypeAdapters) =
        OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)

    /**
     * status and type are declared as enums in FILE_FIELDS but are read with readString, so they
     * hold the raw server value as a String.
     */
    data class FileStatus(val __typename: String, val fileId: String, val status: String, val url: String?, val name: String?, val type: String)

    data class Data(val fileStatus: FileStatus) : Operation.Data {
        // Each write uses the FILE_FIELDS entry at the index the mapper reads from, so a reorder
        // has to touch both lists.
        override fun marshaller() = ResponseFieldMarshaller { writer ->
            writer.writeObject(FIELDS[0], ResponseFieldMarshaller {
                it.writeString(FILE_FIELDS[0], fileStatus.__typename)
                it.writeString(FILE_FIELDS[1], fileStatus.fileId)
                it.writeString(FILE_FIELDS[2], fileStatus.status)
                it.writeString(FILE_FIELDS[3], fileStatus.url)
                it.writeString(FILE_FIELDS[4], fileStatus.name)
                it.writeString(FILE_FIELDS[5], fileStatus.type)
            })
        }
    }

    companion object {
        /**
         * The object's arguments bind to the variables of the same names. false marks fileStatus
         * as required.
         */
        val FIELDS = arrayOf(
            ResponseField.forObject("fileStatus", "fileStatus", mapOf(
                "conversationId" to mapOf("kind" to "Variable", "variableName" to "conversationId"),
                "fileId" to mapOf("kind" to "Variable", "variableName" to "fileId"),
            ), false, null),
        )
        /**
         * The fourth argument is the optional flag. Only url and name are true.
         */
        private val FILE_FIELDS = arrayOf(
            ResponseField.forString("__typename", "__typename", null, false, null),
            ResponseField.forString("fileId", "fileId", null, false, null),
            ResponseField.forEnum("status", "status", null, false, null),
            ResponseField.forString("url", "url", null, true, null),
            ResponseField.forString("name", "name", null, true, null),
            ResponseField.forEnum("type", "type", null, false, null),
        )

        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
            "query FileStatus(\$conversationId: String!, \$fileId: String!) {\n" +
                "  fileStatus(conversationId: \$conversationId, fileId: \$fileId) {\n    __typename\n    fileId\n    status\n    url\n    name\n    type\n  }\n}"
        )

        /**
         * Must equal the name after query in QUERY_DOCUMENT.
         */
        val OPERATION_NAME = object : OperationName { override fun name() = "FileStatus" }
    }
}
