package net.jalvovia

import java.io.IOException
import net.interceptors.DefaultInterceptor

/** Produces a [Reply] for a [Response], or null when there is none. */
fun interface Interceptor {

    @Throws(IOException::class)
    fun intercept(request: Request?, response: Response): Reply?

    companion object InterceptorDefaults {

        /** Always returns null. */
        @JvmField
        val noOp: Interceptor = Interceptor { _, _ -> null }

        // @JvmField lets Java read these as plain fields without a getter.
        @JvmField
        val defaultInterceptor: Interceptor = DefaultInterceptor()
    }
}
