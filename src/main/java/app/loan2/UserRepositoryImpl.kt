/*
 * Holds the latest user data and publishes it through a behavior processor. The data arrives
 * either from a profile reload or from a pushed combined event. Each update also goes to the
 * third-party data saver, and events also pass loan status to the loan manager and referral data
 * to the referral manager. clearData ends the current stream and starts a fresh one, so observers
 * must call observeData again.
 */
package app.loan2

import app.dto.ComboUserData
import repository.ProfileRepository
import app.loan.model.LoanStatusDto
import app.network.api.ProfileApi
import app.phone.ThirdPartyDataSaver
import app.phone.UserData
import com.solvonia.data.user.ConsentInfo
import com.solvonia.ke.microloans.network.jsons.UpdateConsentsRequest
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.processors.BehaviorProcessor

class UserRepositoryImpl(
    private val userLoanManager: LoanViewModel,
    private val interactor: ProfileRepository,
    private val thirdPartyDataSaver: ThirdPartyDataSaver,
    private val userReferralManager: AccountViewModel,
    private val userSetRegisterSet: UserRegistrationSetter,
    private val api: ProfileApi
) : UserRepository {

    private var currentLoan: UserData? = null
    private var loanSubject = BehaviorProcessor.create<UserData>()

    /**
     * After storing and emitting the data, loan data is reloaded only when the loan manager
     * reports a loan; otherwise the result completes at once.
     */
    override fun reloadUserData(): Completable = interactor.reloadData()
        .flatMapCompletable {
            storeLoan(it)
            loanSubject.onNext(currentLoan)
            if (userLoanManager.hasLoan()) userLoanManager.reloadData() else Completable.complete()
        }

    override fun observeData(): Flowable<UserData> = loanSubject

    /**
     * Subscribers to the old processor receive completion before it is replaced, and the saver is
     * cleared last.
     */
    override fun clearData(): Completable = Completable.fromAction {
        currentLoan = null
        loanSubject.onComplete()
        loanSubject = BehaviorProcessor.create()
        thirdPartyDataSaver.clear()
    }

    override fun handleLoanEvent(data: ComboUserData) {
        storeLoan(data.userData)
        loanSubject.onNext(currentLoan)
        userLoanManager.onLoanData(LoanStatusDto(data.pendingLoanDto, data.activeLoan))
        // A null referral is not forwarded.
        data.referralData?.let(userReferralManager::onReferralChanged)
    }

    override fun saveConsents(consents: List<ConsentInfo>): Completable = api.updateConsents(UpdateConsentsRequest(consents))

    override fun setRegistered(registered: Boolean) = userSetRegisterSet.setRegistered(registered)

    /**
     * Keeps currentLoan and the saver in step, and callers emit to the processor after this call.
     */
    private fun storeLoan(userData: UserData) {
        currentLoan = userData
        thirdPartyDataSaver.onUserDataUpdated(userData)
    }

}
