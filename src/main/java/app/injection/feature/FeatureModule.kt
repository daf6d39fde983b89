/*
 * Builds the Koin featureModule from FeatureModuleDefinition's declarations.
 */
package app.injection.feature

import org.koin.core.module.Module
import org.koin.dsl.module

val featureModule: Module = module(moduleDeclaration = FeatureModuleDefinition)
