package app.dto

data class PendingLoan (
    val pending: Boolean,
    val term: Int,
    val principal: Double,
    val riskSurveyKey: String?
) {
    /**
     * toInt() truncates toward zero, so a principal of 0.9 still counts as zero here.
     */
    fun isZeroTermAndPrincipal() = term == 0 && principal.toInt() == 0
}
