/*
 * Koin module that builds a new ErrorDialogs instance each time one is injected.
 */
package app.di4

import org.koin.core.module.Module
import org.koin.dsl.module
import ui.dialog.ErrorDialogs

fun getDataModule(): Module = dataModule

private val dataModule = module {
    factory { ErrorDialogs() }
}
