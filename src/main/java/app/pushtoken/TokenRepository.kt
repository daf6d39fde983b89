/*
 * Stores and loads a push token through deferred Rx Completable and Single sources.
 */
package app.pushtoken

import io.reactivex.Completable
import io.reactivex.Single

interface TokenRepository {

    fun saveToken(token: String): Completable

    fun loadToken(): Single<FcmToken>
}
