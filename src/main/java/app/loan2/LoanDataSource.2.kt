package app.loan2

import app.phone.UserData
import com.solvonia.data.user.ConsentInfo
import io.reactivex.Completable
import io.reactivex.Flowable

/**
 * User data access, served by the shared UserDataSource instance.
 */
interface LoanDataSource {
    fun reloadData(): Completable

    fun observeData(): Flowable<UserData>

    fun saveConsents(consents: List<ConsentInfo>): Completable
}
