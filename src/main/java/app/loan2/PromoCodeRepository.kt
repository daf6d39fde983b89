/*
 * Fetches the current promo code, or replaces it and returns the result.
 */
package app.loan2

import io.reactivex.Single

interface PromoCodeRepository {
    fun getPromoCode(): Single<PromoCode>

    fun changePromoCode(code: String): Single<PromoCode>
}
