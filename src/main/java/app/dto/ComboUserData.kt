/*
 * Bundles user data with an optional active loan, referral and pending loan.
 */
package app.dto

import app.loan.model.ActiveLoanDto
import app.phone.UserData

data class ComboUserData(
    val userData: UserData,
    val activeLoan: ActiveLoanDto?,
    val referralData: Referral?,
    val pendingLoanDto: PendingLoan?
)
