package app.di

import kotlin.reflect.KClass

/**
 * Adds [classes] as secondary types of the definition and maps each of them to the definition's factory in its module.
 */
fun Pair<zi.a, xi.c_2<*>>.bindClasses(classes: Array<KClass<*>>): Pair<zi.a, xi.c_2<*>> {
  val definition = second.c()
  // Appends to the existing secondary types rather than replacing them, so earlier bindings are
  // kept.
  definition.g(definition.f() + classes)
  for (kClass in classes) {
    val key = wi.b_2.a(kClass, second.c().d(), second.c().e())
    first.h(key, second, true)
  }
  return this
}
