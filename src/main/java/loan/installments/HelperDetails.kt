/*
 * Pairs the loan header with the installment list for one mapped loan.
 */
package loan.installments

data class HelperDetails(
    val top: TopData,
    val installmentDetails: InstallmentList
)
