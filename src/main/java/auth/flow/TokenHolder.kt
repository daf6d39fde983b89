/*
 * Keeps the access token in memory only; clearData defers resetting it to null until the returned
 * Completable is subscribed.
 */
package auth.flow

import io.reactivex.Completable

class TokenHolder : TokenStore {

    private var token: String? = null

    override fun setToken(token: String) {
        this.token = token
    }

    override fun getToken(): String? = token

    override fun clearData(): Completable {
        return Completable.fromAction {
            token = null
        }
    }
}
