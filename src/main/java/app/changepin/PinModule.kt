package app.changepin

import app.progress.RxUtils
import app.network.api.ChangePinApi
import feature.pin.ApiPinChangeInteractor
import feature.pin.ChangePinViewModel
import feature.pin.PinValidator
import retrofit2.Retrofit

// Registers the change-PIN view model as a factory definition
val module = fj.c_2.b {
    // Creates ChangePinApi from the injected Retrofit and a fresh PinValidator for each view
    // model.
    val definition: dj.a.(aj.a) -> ChangePinViewModel = {
        val api = g<Retrofit>(Retrofit::class, null, null).create(ChangePinApi::class.java)
        ChangePinViewModel(ApiPinChangeInteractor(api), g(RxUtils::class, null, null), PinValidator())
    }
    // Factory kind, so every request builds a new ChangePinViewModel.
    val factory = xi.a(
        wi.a(cj.c_2.e.a(), ChangePinViewModel::class, null, definition, wi.d_2.Factory, emptyList())
    )
    f(factory)
    Pair(this, factory)
}
