package connectivity

interface InternetConnectionChecker {
    fun isConnected(): Boolean
}
