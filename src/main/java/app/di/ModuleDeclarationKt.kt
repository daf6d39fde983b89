package app.di

/**
 * Creates a module through the supplied configuration block.
 */
fun createModule(
  isolated: Boolean = false,
  moduleDeclaration: zi.a.() -> Unit,
): zi.a = zi.a(isolated).apply(moduleDeclaration)
