/*
 * Pairs an extension DTO with a changeable selection flag for display.
 */
package com.solvonia.ke.microloans.customviews.extension

import app.loan.model.ExtensionsDto

data class ExtensionDtoWrapper(
    var selected: Boolean,
    val dto: ExtensionsDto
)
