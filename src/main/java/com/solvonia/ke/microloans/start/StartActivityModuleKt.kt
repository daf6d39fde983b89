@file:JvmName("StartActivityModuleKt")

package com.solvonia.ke.microloans.start

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val startActModule = module {
    // Both arguments, LoginDataProvider then RxUtils, are resolved by Koin.
    viewModel { StartViewModel((get()), (get())) }
}
