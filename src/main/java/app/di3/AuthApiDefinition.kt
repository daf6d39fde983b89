/*
 * Supplies the PromoCodeStore as a SharedPrefsPromoCodeStore built from one scope dependency.
 * ModuleConfig keeps it as a single instance.
 */
package app.di3

import promo.PromoCodeStore
import promo.SharedPrefsPromoCodeStore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object AuthApiDefinition : Function2<Scope, ParametersHolder, PromoCodeStore> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): PromoCodeStore {
        return SharedPrefsPromoCodeStore(scope.get())
    }
}
