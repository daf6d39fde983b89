/*
 * Two transaction kinds, each carrying its own name as a string.
 */
package com.solvonia.ke.microloans.network.jsons

enum class TransactionType(val type: String){
    REPAYMENT("REPAYMENT"),
    DISBURSEMENT("DISBURSEMENT")
}
