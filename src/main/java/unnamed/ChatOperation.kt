/*
 * Gives the chat's Apollo operations shared parse and request-body members, so each operation only
 * declares its own document, variables and mapper. Every parse overload ends in the BufferedSource
 * one, which hands the operation to SimpleOperationResponseParser. Overloads without adapters use
 * ScalarTypeAdapters.DEFAULT. The three sub-interfaces add Apollo's Mutation, Query or
 * Subscription type on top of these members.
 */
package unnamed

import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.Subscription
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * The parse and request-body members every Apollo 2 operation carries, written once for the chat's
 * operations, which declare the rest themselves.
 */
interface ChatOperation<D : Operation.Data, V : Operation.Variables> : Operation<D, D, V> {
    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<D> =
        SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

    /**
     * The ByteString is copied into a fresh okio Buffer so it can be read through the
     * BufferedSource overload.
     */
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<D> =
        parse(Buffer().write(byteString), scalarTypeAdapters)

    override fun parse(source: BufferedSource): Response<D> = parse(source, ScalarTypeAdapters.DEFAULT)

    override fun parse(byteString: ByteString): Response<D> = parse(byteString, ScalarTypeAdapters.DEFAULT)

    /**
     * false and true fill the autoPersistQueries and withQueryDocument slots, in the order the
     * operations' own three-flag overload names them: the full query text is sent and no
     * persisted-query hash is requested.
     */
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
        OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)

    override fun composeRequestBody(): ByteString =
        OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT)
}

interface ChatMutation<D : Operation.Data, V : Operation.Variables> : Mutation<D, D, V>, ChatOperation<D, V>

interface ChatQuery<D : Operation.Data, V : Operation.Variables> : Query<D, D, V>, ChatOperation<D, V>

interface ChatSubscription<D : Operation.Data, V : Operation.Variables> : Subscription<D, D, V>, ChatOperation<D, V>
