package app.topup2

import app.dto.AmountSlider
import app.dto.TopUpAvailable
import app.loan2.LoanState
import io.reactivex.Flowable

class ProvideTopUpInteractorImpl(private val creditLimitProvider: LoanState) : ProvideTopUpInteractor {

    override fun getTopUpStatus(): Flowable<TopUpAvailable> {
        return creditLimitProvider
            .observeLoan()
            .distinctUntilChanged()
            .map {
                // Amounts are cut to Int, so any fraction is dropped; for example 1500.75 becomes
                // 1500.
                val creditLimit = it.creditLimit.creditLimitAv.toInt()
                val eligibility = it.shouldHaveTopUp
                // The fourth slider parameter keeps its default value
                val amountSlider = AmountSlider(
                    creditLimit,
                    eligibility.minAmount.toInt(),
                    eligibility.stepAmount.toInt(),
                    defaultValue = creditLimit
                )
                // The slider runs up to, and starts preselected at, the credit still available.
                TopUpAvailable(amountSlider, eligibility)
            }
    }
}
