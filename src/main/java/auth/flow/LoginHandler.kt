/*
 * Login variant of AuthResponseHandler that forwards every dependency unchanged to the base class.
 * Its only difference is the verification step: when the server sets phoneVerificationRequired,
 * login or register continues to PhoneVerificationStep, which pops the start_stack entries before
 * showing the verification screen.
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

class LoginHandler(
    tokenSaver: TokenWriter,
    userDataManger: UserRepository,
    thirdPartyDataSaver: ThirdPartyDataSaver,
    mapper: Mapper<ReferralSummary, Referral>,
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
        return PhoneVerificationStep()
    }
}
