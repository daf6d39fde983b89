/*
 * Declares what a login view model exposes: commands such as login and askForData, a setter and
 * Flowable getter for the LoginRequestDto, and Flowable streams for flow steps, loading state,
 * login availability, permission rationale and missing permissions.
 */
package com.solvonia.ke.microloans.start.login.vm

import app.permission.rationale.PermissionRationale
import app.dto.LoginRequestDto
import auth.flow.FragmentStep
import com.solvonia.core.utils_android.mvvm.ViewModelContract
import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable

interface LoginViewModel : ViewModelContract
{
	fun login()

	override val exceptionHandling : Flowable<PermissionRationale>
	val permissionLack : Flowable<String>

	fun getLoginRequestDto() : Flowable<LoginRequestDto>
	fun setLogindDto( loginRequest : LoginRequestDto )

	fun askForData()

	val loginProcess : Flowable<FragmentStep>

	val compositeDisposable : CompositeDisposable?

	override val loadingStateOnUi : Flowable<Boolean>
	val isLoginPossible : Flowable<Boolean>
}
