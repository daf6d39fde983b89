package analytics

/**
 * Records the app's analytics events, such as an accepted offer.
 */
interface Analytics {
    fun track(event: AnalyticsEvent)
}

/**
 * This build has no analytics service, so each event goes to the log.
 */
class LoggedAnalytics : Analytics {
    override fun track(event: AnalyticsEvent) {
        timber.log.Timber.i("analytics event %s %s", event.name, event.params)
    }
}
