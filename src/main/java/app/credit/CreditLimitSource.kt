/*
 * Exposes a stream of credit-limit results for consumers to observe.
 */
package app.credit

import app.dto.AskCreditLimitDto
import io.reactivex.Flowable

interface CreditLimitSource {

    val limitStream: Flowable<AskCreditLimitDto>
}
