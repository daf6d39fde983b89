/*
 * Starts a credit-limit load and exposes a Completable reporting how it ended.
 */
package app.credit

import io.reactivex.Completable

interface CreditLimitManager {

    fun reload()
    val creditLimitResult: Completable
}
