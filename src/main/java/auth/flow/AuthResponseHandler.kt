/*
 * Turns a successful login or register response into stored session state and the next navigation
 * step. Both paths save user and referral data through the repository and store the access token
 * via the TokenWriter. They then pick the step: when the server sets phoneVerificationRequired,
 * the subclass's nextStep() decides where to go; otherwise the user goes straight to
 * LoansRedirectStep.
 */
package auth.flow

import app.dto.ComboUserData
import app.dto.PendingLoan
import app.dto.Referral
import app.loan.model.ActiveLoanDto
import app.loan2.UserRepository
import app.phone.ThirdPartyDataSaver
import com.solvonia.ke.microloans.network.jsons.ActiveLoanResponse
import com.solvonia.ke.microloans.network.jsons.LoginResponse
import com.solvonia.ke.microloans.network.jsons.ReferralSummary
import com.solvonia.ke.microloans.network.jsons.RegisterResponse
import com.solvonia.ke.microloans.network.jsons.UserProfile
import mapping.Mapper

abstract class AuthResponseHandler(
    private val tokenSaver: TokenWriter,
    private val userDataManger: UserRepository,
    private val thirdPartyDataSaver: ThirdPartyDataSaver,
    private val mapper: Mapper<ReferralSummary, Referral>,
    private val loanMapper: Mapper<ActiveLoanResponse, ActiveLoanDto?>,
    private val pendingApplicationMapper: Mapper<ActiveLoanResponse, PendingLoan?>
) : AuthResultHandler {

    override fun login(registerResponse: LoginResponse): FragmentStep {
        thirdPartyDataSaver.saveSimId(registerResponse.chatbotToken)
        // The login response carries its loan fields inline, so they are regrouped into one
        // ActiveLoanResponse that feeds both the active-loan mapper and the pending-application
        // mapper.
        val loanResponse = ActiveLoanResponse(
            activeLoan = registerResponse.activeLoan,
            extensionOffers = registerResponse.extensionOffers,
            topUpOffer = registerResponse.topUpOffer,
            topUpSettings = registerResponse.topUpSettings,
            pendingApplication = registerResponse.pendingApplication
        )
        // referralData stays null when the response has no referral summary.
        val userData = ComboUserData(
            userData = registerResponse.profile.userDataDto(),
            activeLoan = loanMapper.map(loanResponse),
            referralData = registerResponse.referralSummary?.let(mapper::map),
            pendingLoanDto = pendingApplicationMapper.map(loanResponse)
        )
        userDataManger.handleLoanEvent(userData)
        tokenSaver.setToken(registerResponse.accessToken)
        val nextStep = if (registerResponse.phoneVerificationRequired) {
            nextStep()
        } else {
            LoansRedirectStep()
        }
        return nextStep
    }

    /**
     * Registration carries no loan yet, so both loan fields are null, and the user is marked as
     * registered before data and token are saved.
     */
    override fun register(registerResponse: RegisterResponse, profile: UserProfile): FragmentStep {
        userDataManger.setRegistered(true)
        userDataManger.handleLoanEvent(
            ComboUserData(
                userData = profile.userDataDto(),
                referralData = registerResponse.referralSummary?.let(mapper::map),
                activeLoan = null,
                pendingLoanDto = null
            )
        )
        tokenSaver.setToken(registerResponse.accessToken)
        return if (registerResponse.phoneVerificationRequired) {
            nextStep()
        } else {
            LoansRedirectStep()
        }
    }

    /**
     * Hook used only when phoneVerificationRequired is true; LoginHandler and RegisterHandler
     * return different phone verification steps here.
     */
    protected abstract fun nextStep(): FragmentStep
}
