package app.di3

import org.koin.dsl.module

// Mask 1 leaves createdAtStart at its default value
val AppModules = module(moduleDeclaration = ModuleConfig)
