package app.network.interceptor

import net.jalvovia.d0
import o2.h_2

class ResponseSanitizer(response: d0) : h_2.c_2 {
    /**
     * Built once at construction; the incoming response itself is not stored.
     */
    private val sanitized: d0 = sanitize(response)

    companion object Key : h_2.d_2<ResponseSanitizer> {
        @JvmField
        val KEY: Key = this
    }

    override val key: h_2.d_2<*> = KEY

    /**
     * Sets b(null) and rebuilds the nested g() and c0() responses the same way, recursively.
     */
    private fun sanitize(response: d0): d0 {
        val builder = response.d0()
        response.b()?.let {
            builder.b(null)
        }

        response.g()?.let {
            builder.d(sanitize(it))
        }

        response.c0()?.let {
            builder.o(sanitize(it))
        }

        return builder.c()
    }
}
