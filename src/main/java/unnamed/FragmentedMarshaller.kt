package unnamed

import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseWriter

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER", "LocalVariableName", "RedundantVisibilityModifier", "RedundantVisibilityModifier", "RemoveExplicitTypeArguments", "PrivatePropertyName", "unused", "ClassName", "MemberVisibilityCanBePrivate", "RedundantVisibilityModifier", "RedundantVisibilityModifier")
public class FragmentedMarshaller(
  private val `$data`: MessagesQuery.Edge
) : ResponseFieldMarshaller {
  /**
   * The indices follow the order of MessagesQuery.Edge.RESPONSE_FIELDS: __typename at 0, node at 1.
   * Reordering that array means changing these too.
   */
  public override fun marshal(writer: ResponseWriter) {
    writer.writeString(MessagesQuery.Edge.RESPONSE_FIELDS[0], `$data`.__typename)
          writer.writeObject(MessagesQuery.Edge.RESPONSE_FIELDS[1], `$data`.node.marshaller())
  }
}
