/*
 * Gathers the Koin modules of the start screens (calculator, login, pending registration, phone
 * verification, registration, PIN reset, start, splash and phone check) into one list so they can
 * be loaded as a group.
 */
package com.solvonia.ke.microloans.start.di

import com.solvonia.ke.microloans.start.startActModule
import com.solvonia.ke.microloans.start.calculator.di.calcModule
import com.solvonia.ke.microloans.start.login.di.loginModule
import com.solvonia.ke.microloans.start.pending_register.di.pedningRegisterModule
import com.solvonia.ke.microloans.start.phone_checker.phoneCheckModule
import com.solvonia.ke.microloans.start.phone_verification.di.verifyPhoneModule
import com.solvonia.ke.microloans.start.register.di.registerModule
import com.solvonia.ke.microloans.start.reset_pin.di.resetPinModule
import com.solvonia.ke.microloans.start.splash.di.splashModule
import com.solvonia.ke.microloans.start.start.di.startModule
import org.koin.core.module.Module

/**
 * Each entry is a module value imported from its own package, so a new screen's module has to be
 * appended here to be loaded with the rest.
 */
val startModules = listOf<Module>(calcModule, loginModule, pedningRegisterModule, verifyPhoneModule, registerModule,
        resetPinModule,
        startModule,startActModule,
        splashModule, phoneCheckModule)
