/*
 * Sends a request to extend a loan.
 */
package app.zallerix

import app.loan.model.ExtensionsDto
import io.reactivex.Completable

interface LoanExtender {

    fun requestExtension(extensionsDto: ExtensionsDto): Completable
}
