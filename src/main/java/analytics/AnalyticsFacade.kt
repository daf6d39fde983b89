package analytics

/** Sends analytics events (Firebase Analytics in FirebaseAnalyticsFacade). */
interface AnalyticsFacade {
    fun logEvent(event: AnalyticsEvent)
}
