/*
 * Declares an asynchronous RxJava contract for saving and loading one promo code.
 */
package promo

import io.reactivex.Completable
import io.reactivex.Maybe

interface PromoCodeStore {
    fun saveCode(code: String): Completable
    fun loadCode(): Maybe<String>
}
