/*
 * Write access for the token received after login or registration.
 */
package auth.flow

interface TokenWriter {
    fun setToken(token: String)
}
