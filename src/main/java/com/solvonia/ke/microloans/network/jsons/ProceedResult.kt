/*
 * Result of a proceed check: fontSize defaults to 22 when allowed, else 18.
 */
package com.solvonia.ke.microloans.network.jsons

data class ProceedResult(
    val canBeProceed: Boolean,
    val failReason: String?,
    val errorCode: String?,
    val fontSize: Int = if (canBeProceed) 22 else 18
) {


    /**
     * True only when blocked and failReason has non-blank text.
     */
    fun shouldBeShownError() = !canBeProceed && failReason.isNullOrBlank().not()
}
