package app.endpoints

import okhttp3.OkHttpClient
import timber.log.Timber

/** The OkHttp client builder of local builds: it logs every request and its answer's code. */
object ClientBuilderFactory {
    fun create(): OkHttpClient.Builder = OkHttpClient.Builder().addInterceptor { chain ->
        val request = chain.request()
        chain.proceed(request).also { Timber.d("%s %s -> %d", request.method, request.url, it.code) }
    }
}
