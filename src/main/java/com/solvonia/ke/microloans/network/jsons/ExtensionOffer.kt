/*
 * Gson model of an extension offer: its price and term, the new due date as a java.util.Date, and
 * an integer apr.
 */
package com.solvonia.ke.microloans.network.jsons

import java.util.Date
import com.google.gson.annotations.SerializedName

data class ExtensionOffer(
        @SerializedName("price")
        val price : Double,
        @SerializedName("term")
        val term : Int,
        @SerializedName("newDueDate")
        val newDueDate : Date,
        @SerializedName("apr")
        val apr : Int
)
