package com.solvonia.ke.microloans.start.login.vm

import app.permission.rationale.PermissionRationale
import app.dto.LoginRequest2
import auth.flow.FragmentStep
import com.solvonia.core.utils_android.mvvm.ViewModelContract
import io.reactivex.f
import xe.a

interface LoginViewModel : ViewModelContract
{
	fun login()

	// Overrides the ViewModelContract member with a PermissionRationale stream type, alongside
	// loadingStateOnUi.
	override val exceptionHandling : f<PermissionRationale>
	val permissionLack : f<String>

	val loginRequestDto : f<LoginRequest2>
	fun setLogindDto( loginRequest : LoginRequest2 )

	fun askForData()

	val loginProcess : f<FragmentStep>

	val compositeDisposable : a?

	override val loadingStateOnUi : f<Boolean>
	val isLoginPossible : f<Boolean>
}
