package app.usecase

import connectivity.InternetConnectionChecker

class InternetAvailabilityChecker(private val internetConnectionStatusChecker: InternetConnectionChecker) {

    /**
     * Asks the checker on every call, and nothing is cached here.
     */
    fun isInternetAvailable(): Boolean = internetConnectionStatusChecker.isConnected()
}
