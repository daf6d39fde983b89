/*
 * Callbacks the menu calls after it closes when a row is tapped.
 */
package app.menu

interface MenuActions {
    fun onUserProfile()
    fun onLoyaltyProgram()
    fun onSignOut()
    fun onSupport()
}
