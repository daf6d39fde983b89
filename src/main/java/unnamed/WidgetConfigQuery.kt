package unnamed

import app.chat.ConnectionStatusEvent
import kotlinx.coroutines.flow.u_2
import util.createBufferedSharedFlow

class WidgetConfigQuery : o2.o_2 {

    override fun d(): String = OPERATION_DEFINITION

    override fun f(): String = QUERY_DOCUMENT

    override fun g(): o2.m.c_2 = o2.m.b_5

    /**
     * The cast throws ClassCastException for any data that is not Data.
     */
    override fun c(data: o2.m.b_2): Any = data as Data

    override fun e(): q2.m<Data> = ResponseParser()

    companion object {
        private const val OPERATION_DEFINITION =
            "35aa603a5b57384320f48a01d7698efe7eb6424b2b61488d006222eedb2665ea"

        // The fields selected in this query text have to stay in step with the names in
        // WidgetConfig.FIELDS.
        val QUERY_DOCUMENT =
            q2.k_2.a(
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

    override fun b(
        flag1: Boolean, flag2: Boolean,
        scalarTypeAdapters: o2.s_2
    ): ci.f {
        return q2.h_2.a(
            this,
            flag1,
            flag2,
            scalarTypeAdapters
        )
    }

    override fun a(): o2.n_2 = OPERATION_NAME

    data class Data(
        val widgetConfig: WidgetConfig?
    ) : o2.m.b_2 {

        override fun a(): q2.n_2 =
            object : q2.n_2 {
                override fun a(
                    writer: q2.p
                ) {
                    val field = FIELDS[0]
                    // A null widgetConfig hands null to the writer instead of calling
                    // marshaller().
                    writer.g(field, widgetConfig?.marshaller())
                }
            }

        companion object {
            /**
             * Both the marshaller and DataMapper address widgetConfig as FIELDS[0], so it has to
             * stay first.
             */
            val FIELDS = arrayOf<o2.q_2>(
                o2.q_2.g.h(
                    "widgetConfig",
                    "widgetConfig",
                    null,
                    true,
                    null
                )
            )
        }

        object DataMapper {

            fun read(reader: q2.o_2): Data {
                val widgetConfig =
                    reader.g(
                        FIELDS[0],
                        WidgetConfigFieldReader
                    )
                // widgetConfig stays nullable here, unlike the fields inside WidgetConfig.
                return Data(widgetConfig)
            }

            // Reads the nested widgetConfig object.
            object WidgetConfigFieldReader :
                (q2.o_2) -> WidgetConfig {

                override fun invoke(reader: q2.o_2): WidgetConfig {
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

        fun marshaller() = MessageMarshaller(this)

        companion object {
            // Positions matter here: WidgetConfigMapper reads index 0 as __typename, 1 as status
            // and 2 as whitelabel, so reordering this array breaks parsing.
            val FIELDS = arrayOf<o2.q_2>(
                o2.q_2.g.i(
                    "__typename",
                    "__typename",
                    null, false, null
                ),
                o2.q_2.g.d(
                    "status",
                    "status",
                    null, false, null
                ),
                o2.q_2.g.a(
                    "whitelabel",
                    "whitelabel",
                    null, false, null
                )
            )
        }

        object WidgetConfigMapper {

            fun read(reader: q2.o_2): WidgetConfig {
                // Every read is forced with !!, so a null __typename, status or whitelabel throws
                // NullPointerException rather than yielding a partial WidgetConfig.
                val typename =
                    reader.h(FIELDS[0])!!
                val status =
                    ClientConfigStore.ChatStatus.fromRawValue(
                        reader.h(FIELDS[1])!!
                    )
                val whitelabel =
                    reader.j(FIELDS[2])!!
                return WidgetConfig(
                    typename, status, whitelabel
                )
            }
        }
    }

    class ResponseParser : q2.m<Data> {
        override fun a(
            responseReader: q2.o_2
        ): Data = Data.DataMapper.read(
            responseReader
        )
    }

    object OPERATION_NAME : o2.n_2 {
        override fun a(): String = "WidgetConfig"
    }
}
