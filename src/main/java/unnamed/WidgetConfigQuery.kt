/*
 * Defines the WidgetConfig GraphQL query for Apollo, with its minified query text, a fixed
 * operation id, no variables, and the code that reads and writes its response. When a response is
 * read, ResponseParser passes the reader to Data.DataMapper. That mapper reads the nullable
 * widgetConfig object through WidgetConfigFieldReader, which hands off to WidgetConfigMapper for
 * __typename, status and whitelabel. When data is written, Data's marshaller writes the
 * widgetConfig object and leaves its contents to WidgetConfig.marshaller. Reading and writing both
 * index the FIELDS arrays by position, so the array order and the mapper indices must change
 * together.
 */
package unnamed

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseWriter
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import okio.ByteString

import app.chat.ConnectionStatusEvent
import kotlinx.coroutines.flow.MutableSharedFlow
import ai.priledex.util.createBufferedSharedFlow

class WidgetConfigQuery : ChatQuery<WidgetConfigQuery.Data, Operation.Variables> {

    override fun operationId(): String = OPERATION_DEFINITION

    override fun queryDocument(): String = QUERY_DOCUMENT

    /**
     * The query takes no arguments, so the shared empty variables object is returned.
     */
    override fun variables(): Operation.Variables = Operation.EMPTY_VARIABLES

    /**
     * The response data is passed through unchanged.
     */
    override fun wrapData(data: Data?): Data? = data

    override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseParser()

    companion object {
        // This fixed id is returned by operationId(), and it must change whenever the query text
        // changes.
        private const val OPERATION_DEFINITION =
            "35aa603a5b57384320f48a01d7698efe7eb6424b2b61488d006222eedb2665ea"

        // Minified once in the companion, so every request reuses the same compact text.
        val QUERY_DOCUMENT =
            QueryDocumentMinifier.minify(
                """
                query WidgetConfig {
                  widgetConfig {
                    __typename
                    status
                    whitelabel
                  }
                }
                """.trimIndent()
            )
    }

    /**
     * Builds the request body by passing this operation, both flags and the scalar adapters to
     * OperationRequestBodyComposer.
     */
    override fun composeRequestBody(
        flag1: Boolean, flag2: Boolean,
        scalarTypeAdapters: ScalarTypeAdapters
    ): ByteString {
        return OperationRequestBodyComposer.compose(
            this,
            flag1,
            flag2,
            scalarTypeAdapters
        )
    }

    override fun name(): OperationName = OPERATION_NAME

    data class Data(
        val widgetConfig: WidgetConfig?
    ) : Operation.Data {

        override fun marshaller(): ResponseFieldMarshaller =
            object : ResponseFieldMarshaller {
                override fun marshal(
                    writer: ResponseWriter
                ) {
                    val field = FIELDS[0]
                    // When widgetConfig is null, null is passed as the marshaller for the object
                    // field.
                    writer.writeObject(field, widgetConfig?.marshaller())
                }
            }

        companion object {
            /**
             * The true argument marks widgetConfig as optional, which matches the nullable
             * property.
             */
            val FIELDS = arrayOf<ResponseField>(
                ResponseField.forObject(
                    "widgetConfig",
                    "widgetConfig",
                    null,
                    true,
                    null
                )
            )
        }

        object DataMapper {

            /**
             * Builds Data from the single widgetConfig field, which can be null if the response
             * has no object for it.
             */
            fun read(reader: ResponseReader): Data {
                val widgetConfig =
                    reader.readObject(
                        FIELDS[0],
                        WidgetConfigFieldReader
                    )
                return Data(widgetConfig)
            }

            // Reads the nested widgetConfig object.
            object WidgetConfigFieldReader :
                (ResponseReader) -> WidgetConfig {

                override fun invoke(reader: ResponseReader): WidgetConfig {
                    return WidgetConfig.WidgetConfigMapper.read(reader)
                }
            }
        }
    }

    data class WidgetConfig(
        val __typename: String,
        val status: ClientConfigStore.ChatStatus,
        val whitelabel: Boolean
    ) {

        /**
         * Writing the fields of this object is delegated to MessageMarshaller.
         */
        fun marshaller() = MessageMarshaller(this)

        companion object {
            // All three fields are declared non-optional, which is why the mapper below uses !! on
            // each read value.
            val FIELDS = arrayOf<ResponseField>(
                ResponseField.forString(
                    "__typename",
                    "__typename",
                    null, false, null
                ),
                ResponseField.forEnum(
                    "status",
                    "status",
                    null, false, null
                ),
                ResponseField.forBoolean(
                    "whitelabel",
                    "whitelabel",
                    null, false, null
                )
            )
        }

        object WidgetConfigMapper {

            /**
             * Reads the fields in FIELDS order. A missing or null value makes !! throw a
             * NullPointerException. Status arrives as a raw string, and fromRawValue turns it into
             * a ChatStatus.
             */
            fun read(reader: ResponseReader): WidgetConfig {
                val typename =
                    reader.readString(FIELDS[0])!!
                val status =
                    ClientConfigStore.ChatStatus.fromRawValue(
                        reader.readString(FIELDS[1])!!
                    )
                val whitelabel =
                    reader.readBoolean(FIELDS[2])!!
                return WidgetConfig(
                    typename, status, whitelabel
                )
            }
        }
    }

    /**
     * Serves as the entry point returned by responseFieldMapper() and delegates parsing to
     * Data.DataMapper.
     */
    class ResponseParser : ResponseFieldMapper<Data> {
        override fun map(
            responseReader: ResponseReader
        ): Data = Data.DataMapper.read(
            responseReader
        )
    }

    object OPERATION_NAME : OperationName {
        /**
         * This name must match the operation name in QUERY_DOCUMENT.
         */
        override fun name(): String = "WidgetConfig"
    }
}
