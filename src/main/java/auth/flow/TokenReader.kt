/*
 * Read access to the stored token, which may be null.
 */
package auth.flow

interface TokenReader {
    fun getToken() : String?
}
