package app.injection.feature

import app.di.module
import zi.Module

/**
 * Module holding the rate-dialog launcher and loan-details view model factories.
 */
val featureModule: Module = module(definition = FeatureModuleDefinition)
