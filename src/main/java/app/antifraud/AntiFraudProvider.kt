package app.antifraud

import fraud.FraudData
import io.reactivex.Single

/**
 * Gives the device's fraud-check data that the credit-limit request sends as its blackbox.
 */
interface AntiFraudProvider {
    fun provideData(): Single<FraudData>
}
