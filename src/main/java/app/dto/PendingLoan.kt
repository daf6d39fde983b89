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

    /** Decided: the application is no longer waiting (status other than PENDING). */
    fun isCompleted() = !pending

    /** The risk survey the application waits on, if any. */
    fun getLoanId() = riskSurveyKey
}
