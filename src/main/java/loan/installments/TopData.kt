/*
 * Holds the formatted total due and next payment date shown above the installments.
 */
package loan.installments

data class TopData(
    val amount: String,
    val date: String
)
