/*
 * An Apollo execution-context element that stores a copy of an OkHttp response. The copy has its
 * body removed, and so do its cache and network responses. The companion object is the element's
 * key, so the element can be looked up by ResponseSanitizer.Key in a context.
 */
package app.network.interceptor

import com.apollographql.apollo.api.ExecutionContext
import okhttp3.Response

class ResponseSanitizer(response: Response) : ExecutionContext.Element {
    private val sanitized: Response = sanitize(response)

    companion object Key : ExecutionContext.Key<ResponseSanitizer> {
        @JvmField
        val KEY: Key = this
    }

    override val key: ExecutionContext.Key<*> = KEY

    /**
     * newBuilder copies the other fields; the recursion ends once a nested response has no cache
     * or network response.
     */
    private fun sanitize(response: Response): Response {
        val builder = response.newBuilder()
        response.body?.let {
            builder.body(null)
        }

        response.cacheResponse?.let {
            builder.cacheResponse(sanitize(it))
        }

        response.networkResponse?.let {
            builder.networkResponse(sanitize(it))
        }

        return builder.build()
    }
}
