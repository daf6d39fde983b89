/*
 * Wraps the extension data in a request body and forwards it to the extend-loan API as a
 * Completable.
 */
package app.zallerix

import app.loan.model.ExtensionsDto
import app.network.api.ExtendLoanApi
import com.solvonia.ke.microloans.network.jsons.ExtendLoan
import io.reactivex.Completable

internal class LoanExtenderImpl(
    private val api: ExtendLoanApi
) : LoanExtender {

    override fun requestExtension(extensionsDto: ExtensionsDto): Completable =
        api.extendLoan(ExtendLoan(extensionsDto))
}
