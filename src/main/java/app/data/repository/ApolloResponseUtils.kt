package app.data.repository

import app.coroutines.a
import app.coroutines.b

/**
 * Awaits the mutation and returns its data; throws if the response has errors or no data.
 */
suspend fun <D : o2.m.b_2, T, V : o2.m.c_2> errorsAwareMutate(
    client: n2.b_2,
    mutation: o2.l_2<D, T, V>,
): T {
    val response = client.e(mutation).a()
    // Errors are checked before data, so a response carrying both still throws.
    return if (response.e()) {
        throw Throwable(
            "Response has errors",
        )
    } else {
        response.b() ?: throw Throwable("Response has no data")
    }
}

/**
 * Awaits the query and returns its data; throws if the response has errors or no data.
 */
suspend fun <D : o2.m.b_2, T, V : o2.m.c_2> n2.b_2.errorsAwareQuery(
    query: o2.o_2<D, T, V>,
): T {
    val response = g(query).a()
    return if (response.e()) {
        throw Throwable(
            "Response has errors",
        )
    } else {
        response.b() ?: throw Throwable("Response has no data")
    }
}

/**
 * Collecting the returned flow throws on the first response with errors or no data.
 */
fun n2.b_2.errorsAwareSubscribe(
    subscription: NewMessageSubscription,
): ErrorCheckingFlow {
    return ErrorCheckingFlow(h(subscription).b())
}
