package app.storage

import android.util.Log
import okhttp3.Interceptor
import okhttp3.Response

/**
 * The chat clients' first interceptor: logs each request to the chat server and its answer's code.
 */
class Storage : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        return chain.proceed(request).also { Log.d("chat", "${request.method} ${request.url.encodedPath} -> ${it.code}") }
    }
}
