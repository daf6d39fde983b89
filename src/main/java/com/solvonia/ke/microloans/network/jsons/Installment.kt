/*
 * One scheduled installment, mapped by Gson: its number, its date, the principal, interest and
 * commission amounts, and a total.
 */
package com.solvonia.ke.microloans.network.jsons

import java.util.Date
import com.google.gson.annotations.SerializedName as c_2

data class Installment (
        @c_2("number")
        val number : Int,
        @c_2("date")
        val date : Date,
        @c_2("principal")
        val principal : Double,
        @c_2("interest")
        val interest : Double,
        @c_2("commission")
        val commission : Double,
        @c_2("total")
        val total : Double
)
