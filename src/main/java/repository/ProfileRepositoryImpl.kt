/*
 * Turns each ProfileApi response into UserData with userDataDto() in the Single's map step.
 */
package repository

import app.network.api.ProfileApi
import app.phone.UserData
import io.reactivex.Single

class ProfileRepositoryImpl(private val api: ProfileApi) : ProfileRepository {
    /**
     * An error from getProfile skips map and reaches the subscriber unchanged.
     */
    override fun reloadData(): Single<UserData> = api.getProfile().map { it.userDataDto() }
}
