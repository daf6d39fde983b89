package app.di

import org.koin.core.KoinApplication

/**
 * Creates a fresh [KoinApplication], applies the optional [declaration] to it and finishes it with `createEagerInstances()`.
 */
fun module(declaration: (KoinApplication.() -> Unit)?): KoinApplication {
  val module = KoinApplication.init()
  // A null declaration still yields a module finished by `b()`.
  declaration?.invoke(module)
  module.createEagerInstances()
  return module
}
