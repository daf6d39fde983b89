/*
 * Price and term for a loan extension, serialized by Gson under the names price and term.
 */
package com.solvonia.ke.microloans.network.jsons

import app.loan.model.ExtensionsDto
import com.google.gson.annotations.SerializedName as c_2

data class ExtendLoan(
        @c_2("price")
        val price : Double,
        @c_2("term")
        val term : Int

) {
    /**
     * Builds one by copying the price and term of an ExtensionsDto.
     */
    constructor(price: ExtensionsDto) : this(price.price, price.term)
}
