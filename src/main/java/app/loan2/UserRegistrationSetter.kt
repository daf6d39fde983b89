/*
 * Records whether the user is registered.
 */
package app.loan2

interface UserRegistrationSetter {
    fun setRegistered(registered: Boolean)
}
