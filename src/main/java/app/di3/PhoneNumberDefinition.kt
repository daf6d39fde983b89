/*
 * Builds the PhoneNumberManager as a PhoneNumberStore over one resolved dependency, keyed by the
 * fixed string phone_number_key, and holds it as a single.
 */
package app.di3

import app.phone.PhoneNumberManager
import app.phone.PhoneNumberStore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object PhoneNumberDefinition : Function2<Scope, ParametersHolder, PhoneNumberManager> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): PhoneNumberManager {
        return PhoneNumberStore(scope.get(), "phone_number_key")
    }
}
