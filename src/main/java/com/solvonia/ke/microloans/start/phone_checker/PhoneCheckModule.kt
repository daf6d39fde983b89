package com.solvonia.ke.microloans.start.phone_checker

import org.koin.dsl.module
import retrofit2.Retrofit

val phoneCheckModule = module {
    // 9 is minLength: shorter numbers are answered locally without a request.
    factory { PhoneCheckInteractorImpl(get(), get<PhoneCheckMapper>(), get(), get(), 9) as PhoneCheckInteractor }
    factory { PhoneCheckMapper() }

    factory {
        CheckPhoneImp(
            get<Retrofit>().create(
                CheckPhoneApi::class.java
            )
        ) as CheckPhone
    }

    factory { (flag: Boolean) -> PhoneCheckViewModel(get(), get(), get(), flag) }

    factory { GoFurtherViewModel(get(), get()) }
}
