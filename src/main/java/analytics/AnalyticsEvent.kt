/*
 * Names an analytics event with string key-value parameters; the factory builds four fixed events,
 * each with an empty parameter list.
 */
package analytics

data class AnalyticsEvent(val name: String, val params: List<Pair<String, String>>) {
  companion object Factory {
    fun palmAdsFirstOpen() = AnalyticsEvent("palmads_first_open", listOf())
    fun wwwFirstOpen() = AnalyticsEvent("www_first_open", listOf())
    fun loanDisbursed() = AnalyticsEvent("loan_disbursed", listOf())
    fun offerAccepted() = AnalyticsEvent("offer_accepted", listOf())
  }
}
