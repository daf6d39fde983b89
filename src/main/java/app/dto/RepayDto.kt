/*
 * Repayment limits and due date taken from an active loan.
 */
package app.dto

import app.loan.model.ActiveLoanDto
import java.util.Date

data class LoanInfo(val maxValue: Double, val dueDate: Date, val maxValueForSpecificAmount: Double) {
    /**
     * maxValue comes from the loan's total due.
     */
    constructor(loan: ActiveLoanDto): this(loan.totalDue, loan.nextPaymentDate, loan.maxValueForSpecificAmount)
}
