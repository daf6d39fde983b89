/*
 * Keeps a pending flag as a boolean preference under key; sendPendingEvent logs loan_disbursed
 * only while that flag is set.
 */
package analytics

import app.storage.PrefStore

class PendingEventsImpl(
  private val sharedPreferencesFacade: PrefStore,
  private val analiticsFacade: AnalyticsFacade,
  private val key: String,
):PendingEvents {
  override fun markPending() {
    sharedPreferencesFacade.putBoolean(true, key)
  }
  override fun sendPendingEvent(){
    if(sharedPreferencesFacade.getBoolean(key)){
      analiticsFacade.logEvent(AnalyticsEvent.loanDisbursed())
      // Cleared after logging, so if logEvent throws, the flag stays set for a later call.
      sharedPreferencesFacade.putBoolean(false, key)
    }
  }

}
