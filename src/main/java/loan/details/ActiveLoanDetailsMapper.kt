/*
 * Turns an ActiveLoanDto into display form. Money fields go through formatWithDecimals, dates
 * through the injected short date format, and other numbers pass through unchanged.
 */
package loan.details

import app.format.DateFormatProvider
import app.loan.model.ActiveLoanDto
import app.ui.tracking.formatWithDecimals
import java.util.Date
import mapping.Mapper

class ActiveLoanDetailsMapper(private val dateFormatterProvider: DateFormatProvider): Mapper<ActiveLoanDto, ActiveLoanDetailsDto> {

    override fun map(t: ActiveLoanDto): ActiveLoanDetailsDto {
        // Arguments are positional, so their order must follow ActiveLoanDetailsDto's constructor
        // exactly. Penalty and fee rows show only for amounts above zero, and overDate compares
        // the next payment date, not maturity, with now.
        return ActiveLoanDetailsDto(
            t.totalOutstanding.formatWithDecimals(),
            t.principalOutstanding.formatWithDecimals(),
            t.commissionDue,
            t.interestOutstanding,
            t.penaltyDue.formatWithDecimals(),
            t.penaltyDue > 0,
            t.feesDue.formatWithDecimals(),
            t.feesDue > 0,
            dateFormatterProvider.shortDateFormat.format(t.maturityDate),
            t.nextPaymentDate.before(Date()),
            t.principalDisbursed.formatWithDecimals(),
            dateFormatterProvider.shortDateFormat.format(t.nextPaymentDate),
            t.totalDue.formatWithDecimals(),
            dateFormatterProvider.shortDateFormat.format(t.issueDate),
            t.totalPaid,
            t.externalAgencyFeeCharged,
            t.externalAgencyFeeOutstanding,
            t.principalApproved,
            t.apr
        )
    }
}
