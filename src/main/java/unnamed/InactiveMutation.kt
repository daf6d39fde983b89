package unnamed

import o2.l_2
import o2.q_2
import o2.s_2
import q2.f
import q2.g_2
import q2.h_2
import q2.k_2
import q2.m
import q2.n_2
import q2.o_2
import type.Attachment

/**
 * Identity rests only on conversationId: equals, hashCode and toString use nothing else.
 */
class InactiveMutation(
  val conversationId: String
) : l_2<InactiveMutation.Data, InactiveMutation.Data, o2.m.c_2> {
  /**
   * Excluded from Java serialization. The values it exposes are read from conversationId on this
   * instance.
   */
  @Transient
  private val variables: o2.m.c_2 = Variables()

  override fun g(): o2.m.c_2 = variables

  override fun d(): String = OPERATION_ID

  override fun f(): String = QUERY_DOCUMENT

  /**
   * Response data is returned unchanged, since both type parameters are Data.
   */
  override fun c(data: Data): Data = data

  override fun e(): m<Data> = DataMapper()

  override fun a(): o2.n_2 = OPERATION_NAME

  override fun b(autoPersist: Boolean, withDocument: Boolean, scalarTypeAdapters: s_2): ci.f =
      h_2.a(this, autoPersist, withDocument, scalarTypeAdapters)

  override fun equals(other: Any?): Boolean = (this === other) || (other is InactiveMutation &&
      this.conversationId == other.conversationId)

  override fun hashCode(): Int {
    return conversationId.hashCode()
  }

  override fun toString(): String = "InactiveMutation(conversationId=$conversationId)"

  class DataMapper : m<Data> {
    override fun a(responseReader: o_2): Data = Data.DataReader.read(responseReader)
  }

  inner class Variables : o2.m.c_2() {
    /**
     * The key must match the $conversationId variable declared in QUERY_DOCUMENT.
     */
    override fun c(): Map<String, Any> {
      val result = mutableMapOf<String, Any>()
      result["conversationId"] = conversationId

      return result
    }

    override fun b(): f = ConversationIdWriter(this@InactiveMutation)

    private inner class ConversationIdWriter(private val mutation: InactiveMutation) : f {
      override fun a(writer: g_2) {
        writer.a("conversationId", mutation.conversationId)
      }
    }
  }

  class Data(val inactive: Inactive) : o2.m.b_2 {
    override fun a(): n_2 = n_2 { writer ->
      writer.g(FIELDS[0], inactive.toMarshaller())
    }

    override fun equals(other: Any?): Boolean = (other === this) || (other is Data &&
        this.inactive == other.inactive)

    override fun hashCode(): Int {
      return inactive.hashCode()
    }

    override fun toString(): String = "Data(inactive=$inactive)"

    object DataReader {
      fun read(reader: o_2): Data {
        // The !! makes a missing inactive object throw instead of producing Data.
        val inactive = reader.g<Inactive>(FIELDS[0], object : Function1<o_2, Inactive> {
          override fun invoke(reader: o_2): Inactive = Inactive.InactiveReader.read(reader)
        })!!

        return Data(
          inactive = inactive)
      }
    }

    companion object {
      val FIELDS = arrayOf(
          q_2.g.h("inactive", "inactive", mapOf("conversationId" to mapOf(
        "kind" to "Variable",
        "variableName" to "conversationId"
        )), false, null))
    }
  }

  data class Inactive(
    val `__typename`: String,
    val errors: List<Attachment>?
  ) {
    fun toMarshaller(): n_2 = ListFieldMarshaller(this)

    object InactiveReader {
      fun read(reader: o_2): Inactive {
        // __typename must be present, and a null value throws.
        val __typename = reader.h(FIELDS[0])!!
        // An absent errors list stays null, but any null entry inside the list throws.
        val errors = reader.a<Attachment>(FIELDS[1], object : Function1<o_2.b_2, Attachment> {
          override fun invoke(reader: o_2.b_2): Attachment = Attachment.fromRawValue(reader.b())
        })?.map { it!! }

        return Inactive(
          `__typename` = `__typename`,
          errors = errors)
      }
    }

    companion object {
      val FIELDS = arrayOf(
          q_2.g.i("__typename", "__typename", null, false, null),
          q_2.g.g("errors", "errors", null, true, null)
      )
    }
  }

  object OperationName : o2.n_2 {
    override fun a(): String = "Inactive"
  }

  companion object {
    const val OPERATION_ID: String =
        "62292aa47f3b1f09458bb33338dad855384f53779e8decf3ee163200935f9fd8"

    val QUERY_DOCUMENT: String = k_2.a(
        """
        |mutation Inactive(${'$'}conversationId: String!) {
        |  inactive(conversationId: ${'$'}conversationId) {
        |    __typename
        |    errors
        |  }
        |}
        """.trimMargin())

    val OPERATION_NAME: o2.n_2 = OperationName
  }
}
