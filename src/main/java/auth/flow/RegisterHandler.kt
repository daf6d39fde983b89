/*
 * Registration variant of AuthResponseHandler; its constructor takes the referral mapper before
 * the ThirdPartyDataSaver, unlike LoginHandler, but forwards them in the base class order. When
 * phone verification is required it returns RegisterPhoneVerificationStep, which opens the
 * verification screen flagged as coming from registration.
 */
package auth.flow

import app.dto.PendingLoan
import app.dto.Referral
import app.loan.model.ActiveLoanDto
import app.loan2.UserRepository
import app.phone.ThirdPartyDataSaver
import com.solvonia.ke.microloans.network.jsons.ActiveLoanResponse
import com.solvonia.ke.microloans.network.jsons.ReferralSummary
import mapping.Mapper

class RegisterHandler(
    tokenSaver: TokenWriter,
    userDataManger: UserRepository,
    mapper: Mapper<ReferralSummary, Referral>,
    thirdPartyDataSaver: ThirdPartyDataSaver,
    loanMapper: Mapper<ActiveLoanResponse, ActiveLoanDto?>,
    pendingApplicationMapper: Mapper<ActiveLoanResponse, PendingLoan?>
) : AuthResponseHandler(
    tokenSaver,
    userDataManger,
    thirdPartyDataSaver,
    mapper,
    loanMapper,
    pendingApplicationMapper
) {

    override fun nextStep(): FragmentStep {
        return RegisterPhoneVerificationStep()
    }
}
