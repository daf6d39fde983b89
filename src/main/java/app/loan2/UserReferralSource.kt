package app.loan2

import app.dto.Referral
import io.reactivex.Completable
import io.reactivex.Flowable

/**
 * Contract for reloading referral data and observing both the summary and whether referrals exist.
 */
interface UserReferralSource {
    fun observeHasReferrals(): Flowable<Boolean>

    fun reloadUserReferral(): Completable

    fun observeReferralSummary(): Flowable<Referral>
}
