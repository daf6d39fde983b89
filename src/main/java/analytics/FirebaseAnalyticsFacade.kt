/*
 * Forwards each AnalyticsEvent to Firebase Analytics as a Bundle of string parameters.
 */
package analytics

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

class FirebaseAnalyticsFacade(
  private val firebaseAnalytics: FirebaseAnalytics,
) : AnalyticsFacade {

  override fun logEvent(event: AnalyticsEvent) {
    val bundle = Bundle()
    // A repeated key keeps only its last value.
    for ((key, value) in event.params) {
      bundle.putString(key, value)
    }
    firebaseAnalytics.logEvent(event.name, bundle)
  }
}
