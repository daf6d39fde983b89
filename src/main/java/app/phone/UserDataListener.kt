/*
 * Callback that receives an updated UserData value.
 */
package app.phone

interface UserDataListener {
	fun onUserDataUpdated(userData: UserData)
}
