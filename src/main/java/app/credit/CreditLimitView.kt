/*
 * View-model contract for a loan screen: it streams loan details and credit-limit sets, and
 * askForLoans takes an AskForOffersDto.
 */
package app.credit

import com.solvonia.core.utils_android.mvvm.ViewModelContract
import io.reactivex.Flowable
import app.dto.AskForOffersDto
import app.dto.CreditLimitSet
import app.loan.model.LoanDetailsDto

interface CreditLimitView : ViewModelContract {

    fun provideListOfLoans(): Flowable<LoanDetailsDto>

    fun askForLoans(limitSet: AskForOffersDto)

    fun creditInfoValues(): Flowable<CreditLimitSet>
}
