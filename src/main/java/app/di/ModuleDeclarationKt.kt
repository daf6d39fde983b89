package app.di

import org.koin.core.module.Module

/**
 * Creates a module through the supplied configuration block.
 */
fun createModule(
  isolated: Boolean = false,
  moduleDeclaration: Module.() -> Unit,
): Module = Module(isolated).apply(moduleDeclaration)
