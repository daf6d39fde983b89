/*
 * Exposes fragmentModule, created by module from the fragment ModuleDefinition.
 */
package app.injection.fragment

import app.di.module
import zi.Module

val fragmentModule: Module = module(definition = ModuleDefinition)
