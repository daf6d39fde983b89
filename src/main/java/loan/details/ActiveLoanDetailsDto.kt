/*
 * Holds loan details ready for display. Most money values arrive as preformatted strings while a
 * few stay numeric, and the show and over flags tell the view which optional rows and states to
 * present.
 */
package loan.details

data class ActiveLoanDetailsDto(
    val totalOutstanding: String,
    val principalOutstanding: String,
    val commissionBalance: Double,
    val interestBalance: Double,
    val penaultyBalance: String,
    val showPenalty: Boolean,
    val feesBalance: String,
    val showFee: Boolean,
    val maturityDate: String,
    val overDate: Boolean,
    val principalDisbursed: String,
    val upcomingRepaymentDate: String,
    val upcomingRepaymentAmount: String,
    val issueDate: String,
    val totalPaid: Double,
    val externalAgencyFeeCharged: Double,
    val externalAgencyFeeOutstanding: Double,
    val principalApproved: Int,
    val apr: Int
)
