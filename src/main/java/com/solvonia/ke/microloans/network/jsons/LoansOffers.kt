/*
 * Gson model pairing a requested principal and term with the list of LoansOptions offered for
 * them.
 */
package com.solvonia.ke.microloans.network.jsons

import com.google.gson.annotations.SerializedName as c_2

data class LoansOffers (
        @c_2("requestedPrincipal")
        val requestedPrincipal : Int,
        @c_2("requestedTerm")
        val requestedTerm : Int,
        @c_2("options")
        val options : List<LoansOptions>

)
