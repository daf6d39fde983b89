/*
 * Streams whether loan extensions are available.
 */
package app.zallerix

import app.loan.model.ExtensionsDto2 as ExtensionAvailability
import io.reactivex.Flowable

interface ExtendableLoanProvider {

    fun observeExtendableLoans(): Flowable<ExtensionAvailability>
}
