/*
 * Contract for reloading the user's data, observing it as a stream and sending consent updates.
 */
package app.loan2

import app.phone.UserData
import com.solvonia.data.user.ConsentInfo
import io.reactivex.Completable
import io.reactivex.Flowable

interface LoanDataSource {

    fun reloadUserData(): Completable

    fun observeData(): Flowable<UserData>

    fun saveConsents(consents: List<ConsentInfo>): Completable

}
