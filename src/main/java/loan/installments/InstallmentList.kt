package loan.installments

/**
 * The active loan's installments, as ActiveLoanMapper gives them for the installment list.
 */
data class InstallmentList(val installments: List<InstallmentOnDetails>)
