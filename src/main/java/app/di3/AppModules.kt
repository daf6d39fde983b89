package app.di3

// Mask 1 leaves createdAtStart at its default value
val AppModules = fj.c_2.b(false, ModuleConfig, 1, null)
