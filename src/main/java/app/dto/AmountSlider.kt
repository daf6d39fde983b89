/*
 * Amount-slider bounds and step, optionally taken from calculator settings.
 */
package app.dto

import com.solvonia.ke.microloans.network.jsons.Settings

data class AmountSlider(val max: Int, val min: Int,
                     val step: Int, val shouldShowSlider: Boolean = true, val defaultValue: Int) {
    /**
     * Truncating division: max 1000, min 100, step 50 gives 18; a zero step throws.
     */
    val stepCount: Int
        get() = (max - min) / step

    /**
     * Sliders built from settings are hidden and start at the maximum amount.
     */
    constructor(settings: Settings): this(settings.calculatorOptions.maxAmount,
        settings.calculatorOptions.minAmount, settings.calculatorOptions.amountStep,false, settings.calculatorOptions.maxAmount)
}
