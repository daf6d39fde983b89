/*
 * Returns isConnected from the connectivity checker, named in full since it shares this class's
 * name.
 */
package app.usecase

class InternetConnectionChecker(private val internetConnectionStatusChecker: connectivity.InternetConnectionChecker) {

    fun isInternetAvailable(): Boolean = internetConnectionStatusChecker.isConnected()
}
