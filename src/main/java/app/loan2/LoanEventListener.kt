/*
 * Receives combined user, loan and referral data as a single pushed event.
 */
package app.loan2

import app.dto.ComboUserData

interface LoanEventListener {
    fun handleLoanEvent(data: ComboUserData)
}
