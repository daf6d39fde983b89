package repository

import app.phone.UserData
import io.reactivex.Single

/** The user's profile as the server has it (GET profile). */
interface ProfileRepository {
    fun reloadData(): Single<UserData>
}
