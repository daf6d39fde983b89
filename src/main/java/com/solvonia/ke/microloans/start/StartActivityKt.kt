/*
 * Shared tag names for the start flow's fragment back stack and registration.
 */
@file:JvmName("StartActivityKt")

package com.solvonia.ke.microloans.start

const val STACK_TAG = "start_stack"
const val REGISTER_TAG = "register"
