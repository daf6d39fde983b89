/*
 * Maps protocol identifier strings to enum constants and back. toString yields the identifier, and
 * fromProtocol parses one by exact match or throws IOException.
 */
package net.jalvovia

import java.io.IOException

enum class Protocol(private val protocolName: String) {
    HTTP_1_0("http/1.0"),
    HTTP_1_1("http/1.1"),
    SPDY_3("spdy/3.1"),
    HTTP_2("h2"),
    H2_PRIOR_KNOWLEDGE("h2_prior_knowledge"),
    QUIC("quic");

    override fun toString(): String = protocolName

    companion object {

        @Throws(IOException::class)
        fun fromProtocol(protocol: String): Protocol {
            // Matching is exact and case-sensitive, so "HTTP/1.1" is rejected while "http/1.1"
            // yields HTTP_1_1.
            return when (protocol) {
                HTTP_1_0.protocolName -> HTTP_1_0
                HTTP_1_1.protocolName -> HTTP_1_1
                H2_PRIOR_KNOWLEDGE.protocolName -> H2_PRIOR_KNOWLEDGE
                HTTP_2.protocolName -> HTTP_2
                SPDY_3.protocolName -> SPDY_3
                QUIC.protocolName -> QUIC
                else -> throw IOException("Unexpected protocol: $protocol")
            }
        }
    }
}
