/*
 * Loads promo codes and referral data from the API and republishes referral state through two
 * behavior processors, so a late subscriber still gets the latest value. reloadUserReferral and
 * onReferralChanged both write to the same processors. clearData completes and replaces both
 * processors, so streams taken earlier end, and callers must call the observe methods again to see
 * later data.
 */
package app.loan2

import app.dto.Referral
import mapping.Mapper
import app.network.api.PromoCodeApi
import com.solvonia.ke.microloans.network.jsons.ChangePromoCodeRequest
import com.solvonia.ke.microloans.network.jsons.ReferralSummary
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.processors.BehaviorProcessor
import io.reactivex.Single

class ReferralRepository(
    private val api: PromoCodeApi,
    private val mapper: Mapper<ReferralSummary, Referral>
) : AccountViewModel {
    /**
     * This is a var because clearData swaps in a fresh processor.
     */
    private var referrarProcessor = BehaviorProcessor.create<Referral>()
    private var hasReferralsProcessor = BehaviorProcessor.create<Boolean>()

    override fun getPromoCode(): Single<PromoCode> = api.getPromoCode().map { it.toPromoCode() }
    override fun observeHasReferrals(): Flowable<Boolean> = hasReferralsProcessor

    override fun clearData(): Completable = Completable.fromAction {
        referrarProcessor.onComplete()
        referrarProcessor = BehaviorProcessor.create()
        hasReferralsProcessor.onComplete()
        hasReferralsProcessor = BehaviorProcessor.create()
    }

    /**
     * The fetched summary is mapped and pushed before the result completes, and the value itself
     * is then discarded.
     */
    override fun reloadUserReferral(): Completable = api.getReferrals()
        .doOnSuccess { onReferralChanged(mapper.map(it)) }
        .ignoreElement()

    /**
     * Emits only when the referral differs from the previous one by equals.
     */
    override fun observeReferralSummary(): Flowable<Referral> = referrarProcessor.distinctUntilChanged()

    /**
     * The code is fetched again only after the change request completes, so if the change fails,
     * no fetch is made and the error reaches the caller.
     */
    override fun changePromoCode(code: String) = api.changePromoCode(ChangePromoCodeRequest(code))
        .andThen(api.getPromoCode().map { it.toPromoCode() })

    override fun onReferralChanged(referral: Referral?) {
        if (referral != null) {
            referrarProcessor.onNext(referral)
            hasReferralsProcessor.onNext(referral.shouldShow)
        }
    }
}
