/*
 * Koin module wiring the phone check: CheckPhone resolves to the registration endpoint, and each
 * interactor is a new instance with a minimum length of 9.
 */
package com.solvonia.ke.microloans.start.phone_checker

import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import strings.StringProvider
import retrofit2.Retrofit

val phoneCheckModule = module {
    factory { PhoneCheckInteractorImpl(get(), get<PhoneCheckMapper>(), get(), get(), 9) as PhoneCheckInteractor }
    factory { PhoneCheckMapper() }
    // The interactor's texts come from the app's resources.
    single<StringProvider> { object : StringProvider { override fun getString(id: Int) = androidContext().getString(id) } }

    factory {
        CheckPhoneImp(
            get<Retrofit>().create(
                CheckPhoneApi::class.java
            )
        ) as CheckPhone
    }

    // The caller supplies the flag as a Koin parameter at injection time.
    factory { (flag: Boolean) -> PhoneCheckViewModel(get(), get(), get(), flag) }

    factory { GoFurtherViewModel(get(), get()) }
}
