/*
 * Declares what the registration data screen needs from its view model. It covers a check of a
 * filled form and reactive lists of consents and security questions. It also covers answer sets
 * for income, income source, education and the coronavirus question, plus streams for loading
 * state, permission rationale and missing permissions. The CompositeDisposable is exposed so
 * subscriptions can be added to it from outside.
 */
package com.solvonia.ke.microloans.start.register.vm

import com.solvonia.core.utils_android.mvvm.ViewModelContract
import com.solvonia.ke.microloans.network.jsons.Consent
import io.reactivex.disposables.CompositeDisposable
import app.dto.EducationLevelAnswers
import app.dto.ImpactedByCoronavirusAnswers
import app.dto.SetIncomeAnswers
import app.dto.RegisterModelDto
import app.dto.SecurityQuestion
import app.dto.SourceOfIncomeAnswers
import io.reactivex.Flowable
import app.permission.rationale.PermissionRationale

interface RegisterDataProviderVM : ViewModelContract {
    val compositeDisposable: CompositeDisposable
    fun checkFields(registerRequest: RegisterModelDto): Boolean
    fun provideConsents(): Flowable<List<Consent>>
    fun provideSecurityQuestions(): Flowable<List<SecurityQuestion>>
    fun provideIncomeAnswers(): Flowable<SetIncomeAnswers>
    fun provideSourceIncomeAnswers(): Flowable<SourceOfIncomeAnswers>
    fun provideEducationAnswers(): Flowable<EducationLevelAnswers>
    fun provideImpactedByCoronavirusAnswers(): Flowable<ImpactedByCoronavirusAnswers>
    override val exceptionHandling: Flowable<PermissionRationale>
    override val loadingStateOnUi: Flowable<Boolean>
    val permissionLack: Flowable<String>
}
