/*
 * Contract for producing LoginData asynchronously as a single-value RxJava stream.
 */
package app.phone

import io.reactivex.Single

interface LoginDataProvider {
	fun loadLoginData(): Single<LoginData>
}
