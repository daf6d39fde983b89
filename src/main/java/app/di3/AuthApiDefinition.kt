package app.di3

import promo.PromoCodeStore
import promo.SharedPrefsPromoCodeStore

/**
 * Single: one SharedPrefsPromoCodeStore; its dependency is resolved by type.
 */
object AuthApiDefinition : Function2<dj.a, aj.a, PromoCodeStore> {
    override fun invoke(scope: dj.a, parameters: aj.a): PromoCodeStore {
        return SharedPrefsPromoCodeStore(scope.get())
    }
}
