package net.jalvovia

import java.io.IOException
import okhttp3.internal.authenticator.JavaNetAuthenticator

/** Produces a [Reply] for a [Response], or null when there is none. */
fun interface Interceptor {

    @Throws(IOException::class)
    fun intercept(request: okhttp3.Route?, response: okhttp3.Response): okhttp3.Request?

    companion object InterceptorDefaults {

        /** Always returns null. */
        @JvmField
        val noOp: Interceptor = Interceptor { _, _ -> null }

        // @JvmField lets Java read these as plain fields without a getter.
        @JvmField
        val defaultInterceptor: okhttp3.Authenticator = JavaNetAuthenticator()
    }
}
