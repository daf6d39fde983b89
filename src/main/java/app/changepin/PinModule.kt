/*
 * Registers ChangePinViewModel in Koin. Each resolution creates a ChangePinApi from the scope's
 * Retrofit, wraps it in ApiPinChangeInteractor, and combines it with the scoped RxUtils and a new
 * PinValidator.
 */
package app.changepin

import app.progress.RxUtils
import app.network.api.ChangePinApi
import feature.pin.ApiPinChangeInteractor
import feature.pin.ChangePinViewModel
import feature.pin.PinValidator
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.StringQualifier
import org.koin.core.scope.Scope
import org.koin.dsl.module
import retrofit2.Retrofit

// Registers the change-PIN view model as a factory definition
@OptIn(KoinInternalApi::class)
val module = module {
    val definition: Scope.(ParametersHolder) -> ChangePinViewModel = {
        val api = get<Retrofit>(Retrofit::class, null, null).create(ChangePinApi::class.java)
        ChangePinViewModel(ApiPinChangeInteractor(api), get(RxUtils::class, null, null), PinValidator())
    }
    // Kind.Factory makes every request build a fresh view model instead of reusing one, and
    // indexPrimaryType makes the definition resolvable by the ChangePinViewModel type.
    val factory = FactoryInstanceFactory(
        BeanDefinition(StringQualifier("_root_"), ChangePinViewModel::class, null, definition, Kind.Factory, emptyList())
    )
    indexPrimaryType(factory)
    Pair(this, factory)
}
