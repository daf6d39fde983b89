package app.di

/**
 * Creates a fresh [ti.b_2], applies the optional [declaration] to it and finishes it with `b()`.
 */
fun module(declaration: (ti.b_2.() -> Unit)?): ti.b_2 {
  val module = ti.b_2.c.a()
  // A null declaration still yields a module finished by `b()`.
  declaration?.invoke(module)
  module.b()
  return module
}
