/*
 * Builds InstallmentDetailsItem from two sources through extensions on its companion.
 * mapDtoToInstallmentItem formats the DTO itself and leaves status, fees and the paid and
 * outstanding totals null, so that label and those rows stay hidden. mapToInstallmentItem passes
 * the other model's values straight through.
 */
package app.installments

import app.utils.getMediumDateFormat as getLocalDateFormatMedium
import loan.installments.InstallmentOnDetails as InstallmentDetails
import app.loan.model.InstallmentsDto
import app.ui.tracking.formatWithDecimals

fun InstallmentDetailsItem.Companion.mapDtoToInstallmentItem(
    installmentsDto: InstallmentsDto,
    detailsEnabled: Boolean
): InstallmentDetailsItem = with(installmentsDto) {
    // total feeds both totalDue and totalCharged, so the header amount and the total_charged row
    // show the same formatted value.
    InstallmentDetailsItem(
        detailsEnabled = detailsEnabled,
        status = null,
        repaymentDate = getLocalDateFormatMedium().format(date),
        totalDue = formatWithDecimals(total),
        principal = formatWithDecimals(principal),
        commission = commission,
        interest = interest,
        penaltyFee = null,
        externalFee = null,
        totalCharged = formatWithDecimals(total),
        totalPaid = null,
        totalOutstanding = null
    )
}

fun InstallmentDetailsItem.Companion.mapToInstallmentItem(
    installmentOnDetails: InstallmentDetails,
    detailsEnabled: Boolean
): InstallmentDetailsItem = with(installmentOnDetails) {
    InstallmentDetailsItem(
        detailsEnabled = detailsEnabled,
        status = status,
        repaymentDate = repaymentDate,
        totalDue = totalDue,
        principal = principal,
        commission = commission,
        interest = interest,
        penaltyFee = penalty,
        externalFee = externalAgencyFee,
        totalCharged = totalAmount,
        totalPaid = totalPaid,
        totalOutstanding = totalOutstanding
    )
}
