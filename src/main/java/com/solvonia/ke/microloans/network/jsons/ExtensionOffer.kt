package com.solvonia.ke.microloans.network.jsons

import java.util.Date
import u8.c_2

/**
 * Price and term match ExtendLoan's fields; apr is a whole Int.
 */
data class ExtensionOffer(
        @c_2("price")
        val price : Double,
        @c_2("term")
        val term : Int,
        @c_2("newDueDate")
        val newDueDate : Date,
        @c_2("apr")
        val apr : Int
)
