/*
 * Turns an ActiveLoanDto into HelperDetails: a TopData header with the formatted total due and
 * next payment date, plus one InstallmentOnDetails per installment, in the DTO's order. Amounts
 * become strings through formatWithDecimals, and dates use the provider's short or long format.
 * Display flags are worked out from the raw numbers. LoanDetailsViewModel calls map on every loan
 * emission.
 */
package loan.installments

import app.format.DateFormatProvider
import app.loan.model.ActiveLoanDto
import app.ui.tracking.formatWithDecimals
import mapping.Mapper
import java.util.Date

internal class ActiveLoanMapper(private val dateFormatterProvider: DateFormatProvider) :
    Mapper<ActiveLoanDto, HelperDetails> {

    override fun map(activeLoanDto: ActiveLoanDto): HelperDetails {

        val formattedNextPaymentDate = dateFormatterProvider.shortDateFormat
            .format(activeLoanDto.nextPaymentDate)

        val top = TopData(
            activeLoanDto.totalDue.formatWithDecimals(),
            formattedNextPaymentDate
        )

        val installmentDetails = activeLoanDto.installments.map { activeInstallment ->
            val repaymentDate = dateFormatterProvider.shortDateFormat
                .format(activeInstallment.dueDate)
            // Overdue status is taken from the clock at mapping time, so a result that is kept
            // keeps its old flag until the loan is mapped again. A due date exactly equal to now
            // does not count as overdue.
            val isOverDate = activeInstallment.dueDate.before(
                Date()
            )
            val totalAmount = activeInstallment.total.formatWithDecimals()
            val totalDue = activeInstallment.totalOutstanding.formatWithDecimals()
            val principal = activeInstallment.principal.formatWithDecimals()
            // Interest, commission and penalty stay as raw doubles, while the other amounts are
            // passed on as formatted strings.
            val interest = activeInstallment.interest
            val commission = activeInstallment.commission
            val penalty = activeInstallment.penalty
            // Penalty and service fee rows are shown only for amounts strictly above zero, so a
            // zero or negative value hides them.
            val shouldShowPenalty = activeInstallment.penalty > 0.0
            val installmentNumber = activeInstallment.number
            val installmentServiceFee = activeInstallment.installmentServiceFee.formatWithDecimals()
            val showInstallmentServiceFee = activeInstallment.installmentServiceFee > 0.0
            val basicScheduleData = BasicScheduleData(
                dateFormatterProvider.longDateFormat.format(activeInstallment.dueDate),
                activeInstallment.totalOutstanding.formatWithDecimals(),
                activeInstallment.status.name,
                activeInstallment.number
            )
            // textColor is not passed, so its default follows isOverDate. totalOutstanding and
            // totalPaid go through toInt, which drops the fraction: 149.99 becomes 149.
            InstallmentOnDetails(
                repaymentDate,
                isOverDate,
                principal = principal,
                totalAmount = totalAmount,
                totalDue = totalDue,
                interest = interest,
                commission = commission,
                penalty = penalty,
                shouldShowPenalty = shouldShowPenalty,
                installmentServiceFee = installmentServiceFee,
                showInstallmentServiceFee = showInstallmentServiceFee,
                number = installmentNumber,
                basicScheduleData = basicScheduleData,
                status = activeInstallment.status,
                externalAgencyFee = activeInstallment.externalAgencyFee,
                totalOutstanding = activeInstallment.totalOutstanding.toInt(),
                totalPaid = activeInstallment.totalPaid.toInt()
            )

        }
        return HelperDetails(
            top, InstallmentList(installmentDetails)
        )
    }
}
