/*
 * Koin module that registers the consent and promo code view models, each built from three
 * injected dependencies, and exposes a fixed key string alongside the module.
 */
package app.stack

import app.profile.ConsentViewModel
import app.profile.PromoCodeViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

private val stackKey = "stack_key"

private val stackModule = module {
    viewModel {
        ConsentViewModel(
            get(),
            get(),
            get(),
        )
    }
    viewModel {
        PromoCodeViewModel(
            get(),
            get(),
            get(),
        )
    }
}

fun getStackKey() = stackKey
fun getStackModule(): Module = stackModule
