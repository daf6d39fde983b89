/*
 * Collects amount and term for AskForOffersDto, plus a selected product that is stored alongside
 * but left out of build().
 */
package app.loanprocess

import app.dto.AskForOffersDto
import app.loan.model.LoanDetailsDto

class LoanRequestBuilder {
    private var amount: Int = 0
    private var term: Int = 0
    private var product: LoanDetailsDto? = null

    fun setTerm(term: Int) {
        this.term = term
    }

    fun setAmount(amount: Int) {
        this.amount = amount
    }

    fun build(): AskForOffersDto {
        // An amount or term that was never set goes out as 0.
        return AskForOffersDto (amount, term)
    }

    fun getProduct(): LoanDetailsDto? {
        return product
    }

    fun setProduct(product: LoanDetailsDto?) {
        this.product = product
    }
}
