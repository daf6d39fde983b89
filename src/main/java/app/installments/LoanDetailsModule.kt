package app.installments

import koin.android.b_2
import org.koin.core.module.Module
import org.koin.dsl.module

private val module: Module = module {

    // This is a factory, so each injection gets a new renderer holding the context from
    // b_2.a(this).
    factory<InstallmentRowCallbacks> {
        DetailsTextRenderer(b_2.a(this))
    }

}
/**
 * Same top-level name as in app.telnonix; callers pick a module by package.
 */
fun getModule() = module
