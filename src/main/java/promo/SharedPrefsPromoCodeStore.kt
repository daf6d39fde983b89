/*
 * Implements the promo code store on top of a string preference facade.
 */
package promo

import app.storage.PrefStore
import io.reactivex.Completable
import io.reactivex.Maybe
import promo.PromoConstants.PROMO_KEY

class SharedPrefsPromoCodeStore (private val sharedPreferencesFacade: PrefStore) : PromoCodeStore {

    private fun storeCode(code: String) {
        sharedPreferencesFacade.putString(code, PROMO_KEY)
    }

    /**
     * Completable.fromAction defers the write until subscription, so nothing is stored unless the
     * caller subscribes.
     */
    override fun saveCode(code: String) = Completable.fromAction { storeCode(code) }

    /**
     * A null lookup becomes an empty Maybe, so callers see completion without a value.
     */
    override fun loadCode(): Maybe<String> =
            sharedPreferencesFacade.getString(PROMO_KEY)?.let { Maybe.just(it) } ?: Maybe.empty()
}
