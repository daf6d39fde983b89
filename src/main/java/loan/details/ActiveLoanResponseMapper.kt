/*
 * Converts the network ActiveLoanResponse into the app's ActiveLoanDto, or returns null when the
 * response carries no active loan. Loan fields are mostly copied one to one. Extension offers
 * become an ExtensionsDto2 carrying an availability flag. Credit limit and top-up eligibility come
 * from their DTO constructors: the first is built from the loan alone, the second from the whole
 * response.
 */
package loan.details

import app.format.DateFormatProvider
import app.loan.model.ActiveLoanDto
import app.loan.model.CreditLimitDto
import app.loan.model.ExtensionsDto
import app.loan.model.ExtensionsDto2
import app.loan.model.TopUpEligibilityDto
import com.solvonia.ke.microloans.network.jsons.ActiveLoanResponse
import com.solvonia.ke.microloans.network.jsons.ExtensionOffer
import mapping.Mapper

/**
 * notYetGood is the status string that marks a loan as still being disbursed.
 */
class ActiveLoanResponseMapper(private val notYetGood: String, private val dateFormatterProvider: DateFormatProvider): Mapper<ActiveLoanResponse, ActiveLoanDto?> {

    private fun toExtensionOffer(offer: ExtensionOffer) = ExtensionsDto(offer.price, offer.term, offer.newDueDate, offer.apr)

    /**
     * A null or empty offer list both give ExtensionsDto2(false, empty). Otherwise the flag is
     * true and the offers keep their order, so two offers yield true with two ExtensionsDto
     * entries.
     */
    private fun toExtensionOffers(eligible: List<ExtensionOffer>?): ExtensionsDto2 {
        return eligible?.asSequence()?.map {
            toExtensionOffer(it)
        }?.toList()?.let {list ->
            ExtensionsDto2(list.isNotEmpty(), list)
        } ?: ExtensionsDto2(false, emptyList())
    }

    override fun map(t: ActiveLoanResponse): ActiveLoanDto? {
        val activeLoan = t.activeLoan
        return if(activeLoan != null) {
            // feesDue is taken from installmentServiceFeeOutstanding. isInDisbursingState is an
            // exact string match of status against notYetGood.
            ActiveLoanDto(
                installments = activeLoan.installments,
                interestDue = activeLoan.interestDue,
                nextPaymentDate = activeLoan.nextPaymentDate,
                number = activeLoan.number,
                penaltyDue = activeLoan.penaltyDue,
                principalDue = activeLoan.principalDue,
                totalDue = activeLoan.totalDue,
                totalPaid = activeLoan.totalPaid,
                vatDue = activeLoan.vatDue,
                creditLimit = CreditLimitDto(activeLoan),
                shouldHaveExtensions = toExtensionOffers(t.extensionOffers),
                shouldHaveTopUp = TopUpEligibilityDto(t),
                commissionDue = activeLoan.commissionDue,
                feesDue = activeLoan.installmentServiceFeeOutstanding,
                totalOutstanding = activeLoan.totalOutstanding,
                interestOutstanding = activeLoan.interestOutstanding,
                penaltyOutstanding = activeLoan.penaltyOutstanding,
                principalOutstanding = activeLoan.principalOutstanding,
                commissionOutstanding = activeLoan.commissionOutstanding,
                issueDate = activeLoan.issueDate,
                dueDate = activeLoan.dueDate,
                principalDisbursed = activeLoan.principalDisbursed,
                isInDisbursingState = activeLoan.status == notYetGood,
                maturityDate = activeLoan.maturityDate,
                externalAgencyFeeCharged = activeLoan.externalAgencyFeeCharged,
                externalAgencyFeeOutstanding = activeLoan.externalAgencyFeeOutstanding,
                principalApproved = activeLoan.principalApproved,
                apr = activeLoan.apr
            )
        } else null
    }
}
