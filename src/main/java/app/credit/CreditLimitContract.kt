/*
 * Joins credit-limit reload control and the limit stream with an observable progress flag.
 */
package app.credit

import androidx.lifecycle.MutableLiveData

interface CreditLimitContract : CreditLimitManager, CreditLimitSource {
    val inProgress: MutableLiveData<Boolean>
}
