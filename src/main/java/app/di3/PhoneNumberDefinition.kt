package app.di3

import app.phone.PhoneNumberManager
import app.phone.PhoneNumberStore

/**
 * Single: the key string is fixed here, not taken from parameters.
 */
object PhoneNumberDefinition : Function2<dj.a, aj.a, PhoneNumberManager> {
    override fun invoke(scope: dj.a, parameters: aj.a): PhoneNumberManager {
        return PhoneNumberStore(scope.get(), "phone_number_key")
    }
}
