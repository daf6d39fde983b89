package iovation

import fraud.FraudData
import io.reactivex.Single

/**
 * Iovation's device check: the "blackbox" that registration sends with the form. Iovation's SDK
 * is not part of this build, so the blackbox is empty.
 */
class IovationManager {
    fun loadFraudData(): Single<FraudData> = Single.fromCallable { FraudData("") }
}
