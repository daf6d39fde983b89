package analytics

/**
 * Records the app's analytics events, such as an accepted offer.
 */
fun interface Analytics {
    fun track(event: AnalyticsEvent)
}
