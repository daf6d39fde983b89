package app.loan2

import app.dto.ComboUserData

/**
 * Callback that receives each ComboUserData loan event.
 */
interface LoanEventListener {
    fun handleLoanEvent(event: ComboUserData)
}
