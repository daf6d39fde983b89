package app.data.repository

import app.coroutines.awaitResponse
import app.coroutines.toFlow
import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.Query
import unnamed.NewMessageSubscription

/**
 * Awaits the mutation and returns its data; throws if the response has errors or no data.
 */
suspend fun <D : Operation.Data, T, V : Operation.Variables> errorsAwareMutate(
    client: ApolloClient,
    mutation: Mutation<D, T, V>,
): T {
    val response = client.mutate(mutation).awaitResponse()
    // Errors are checked before data, so a response carrying both still throws.
    return if (response.hasErrors()) {
        throw Throwable(
            "Response has errors",
        )
    } else {
        response.data ?: throw Throwable("Response has no data")
    }
}

/**
 * Awaits the query and returns its data; throws if the response has errors or no data.
 */
suspend fun <D : Operation.Data, T, V : Operation.Variables> ApolloClient.errorsAwareQuery(
    query: Query<D, T, V>,
): T {
    val response = query(query).awaitResponse()
    return if (response.hasErrors()) {
        throw Throwable(
            "Response has errors",
        )
    } else {
        response.data ?: throw Throwable("Response has no data")
    }
}

/**
 * Collecting the returned flow throws on the first response with errors or no data.
 */
fun ApolloClient.errorsAwareSubscribe(
    subscription: NewMessageSubscription,
): ErrorCheckingFlow {
    return ErrorCheckingFlow(subscribe(subscription).toFlow())
}
