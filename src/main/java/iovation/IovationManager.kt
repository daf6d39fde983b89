package iovation

import app.antifraud.AntiFraudProvider
import fraud.FraudData
import io.reactivex.Single

/**
 * Iovation's device check: the "blackbox" that registration sends with the form. Iovation's SDK
 * is not part of this build, so the blackbox is empty.
 */
class IovationManager : AntiFraudProvider {
    fun loadFraudData(): Single<FraudData> = Single.fromCallable { FraudData("") }

    /** The same blackbox, for the credit-limit request. */
    override fun provideData(): Single<FraudData> = loadFraudData()
}
