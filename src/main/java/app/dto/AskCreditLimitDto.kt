/*
 * Holds a credit limit together with term and amount slider settings, built either from a credit
 * limit with its calculator options or from calculator options alone.
 */
package app.dto

import com.solvonia.ke.microloans.network.jsons.CalculatorOptions
import com.solvonia.ke.microloans.network.jsons.CreditLimit

data class AskCreditLimitDto(
    val creditLimit: Int,
    val term: AmountSlider,
    val amount: AmountSlider) {

    /**
     * The term step falls back to 1 when termStep is below 1, and the default term falls back to
     * maxTerm when defaultTerm is null or 0; for example, minTerm 7, maxTerm 30 and defaultTerm 0
     * give a term slider defaulting to 30. The amount slider runs from minAmount up to the credit
     * limit and starts at the limit.
     */
    constructor(creditLimit: CreditLimit, skipIntermediate: Boolean) : this(
        creditLimit = creditLimit.creditLimit,
        term = AmountSlider(
            max = creditLimit.calcOptions.maxTerm,
            min = creditLimit.calcOptions.minTerm,
            step = if (creditLimit.calcOptions.termStep >= 1) creditLimit.calcOptions.termStep else 1,
            defaultValue = if (creditLimit.calcOptions.defaultTerm != null && creditLimit.calcOptions.defaultTerm != 0) creditLimit.calcOptions.defaultTerm else creditLimit.calcOptions.maxTerm
        ),
        amount = AmountSlider(
            max = creditLimit.creditLimit,
            min = creditLimit.calcOptions.minAmount,
            step = creditLimit.calcOptions.amountStep,
            defaultValue = creditLimit.creditLimit
        )
    )

    /**
     * Uses the same term fallbacks as above, but takes both the creditLimit field and the amount
     * ceiling from maxAmount, so the amount slider starts at maxAmount.
     */
    constructor(calcOptions: CalculatorOptions) : this(
        creditLimit = calcOptions.maxAmount,
        term = AmountSlider(
            max = calcOptions.maxTerm,
            min = calcOptions.minTerm,
            step = if (calcOptions.termStep > 0) calcOptions.termStep else 1,
            defaultValue = if (calcOptions.defaultTerm != null && calcOptions.defaultTerm != 0) calcOptions.defaultTerm else calcOptions.maxTerm
        ),
        amount = AmountSlider(
            max = calcOptions.maxAmount,
            min = calcOptions.minAmount,
            step = calcOptions.amountStep,
            defaultValue = calcOptions.maxAmount
        )
    )
}
