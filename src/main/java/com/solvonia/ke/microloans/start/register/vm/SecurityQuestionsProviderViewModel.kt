/*
 * Loads the registration survey data once, when the view model is built, splits each emission into
 * six BehaviorProcessors and exposes them as read-only Flowables for the registration screens.
 * checkFields then walks the filled RegisterModelDto in a fixed order: education, source of
 * income, net income, then the coronavirus answer. For the first answer that is missing, it
 * re-emits that field's answer set with the error flag set. A load failure produces no data and is
 * sent to errorProcessor as an error dialog instead.
 */
package com.solvonia.ke.microloans.start.register.vm

import app.progress.RxUtils
import com.solvonia.core.utils_android.mvvm.BaseViewModel
import com.solvonia.ke.microloans.network.jsons.Consent
import app.dto.EducationLevelAnswers
import app.dto.ImpactedByCoronavirusAnswers
import app.dto.SetIncomeAnswers
import app.dto.RegisterModelDto
import app.dto.SecurityQuestion
import app.dto.SourceOfIncomeAnswers
import io.reactivex.Flowable
import io.reactivex.processors.BehaviorProcessor as StateSubject

internal class SecurityQuestionsProviderViewModel(
        private val api: SettingsProvidingInteractor,
        private val rxUtils: RxUtils
) : BaseViewModel(), RegisterDataProviderVM {
    /**
     * BehaviorProcessor replays its latest value to each new subscriber, so a view that subscribes
     * after loading has finished still gets the lists.
     */
    private val questionsFlow = StateSubject.create<List<SecurityQuestion>>()
    private val educationFlow = StateSubject.create<EducationLevelAnswers>()
    private val incomeFlow = StateSubject.create<SetIncomeAnswers>()
    private val sourceIncomeFlow = StateSubject.create<SourceOfIncomeAnswers>()
    private val impactedByCoronavirusFlow = StateSubject.create<ImpactedByCoronavirusAnswers>()
    private val consents = StateSubject.create<List<Consent>>()

    init {
        // Loading runs on rxUtils.subscribeScheduler and results arrive on observScheduler; each
        // emission of getNeededData overwrites all six processors.
        compositeDisposable.add(
                api.getNeededData()
                        .subscribeOn(rxUtils.subscribeScheduler)
                        .observeOn(rxUtils.observScheduler)
                        .subscribe(
                                {
                                    questionsFlow.onNext(it.questions)
                                    educationFlow.onNext(it.educationLevelAnswers)
                                    incomeFlow.onNext(it.setIncomeAnswers)
                                    sourceIncomeFlow.onNext(it.sourceOfIncomeAnswers)
                                    impactedByCoronavirusFlow.onNext(it.impactedByCoronavirusAnswers)
                                    consents.onNext(it.consents)
                                },
                                { errorProcessor.onNext(rxUtils.errorDialogFor(it)) }
                        )
        )
    }

    // Checks the answers in order and flags the first missing one so its field shows an error.
    override fun checkFields(dto: RegisterModelDto): Boolean {
        val passedStep1 = dto.educationLevel.isBlank().not()
        // Re-emits the same answers with the second argument true to flag the field; hasValue
        // guards the !! when loading has not emitted yet. Example: a blank educationLevel fails
        // step 1, so only education is flagged, later steps are skipped and false is returned.
        if (!passedStep1 && educationFlow.hasValue()) educationFlow.onNext(EducationLevelAnswers(educationFlow.value!!.answers, true))
        if (passedStep1) {
            val passedStep2 = dto.sourceOfIncome.isBlank().not()
            if (!passedStep2 && sourceIncomeFlow.hasValue()) sourceIncomeFlow.onNext(SourceOfIncomeAnswers(sourceIncomeFlow.value!!.sourceAnswers, true))
            if (passedStep2) {
                val passedStep3 = dto.netMonthlyIncome.isBlank().not()
                if (!passedStep3 && incomeFlow.hasValue()) incomeFlow.onNext(SetIncomeAnswers(incomeFlow.value!!.incomeAnswers, true))
                if (passedStep3) {
                    // Unlike the text steps, this answer counts as given when it is not null, not
                    // when it is non-blank.
                    val passedStep4 = dto.impactedByCoronavirus != null
                    if (!passedStep4 && impactedByCoronavirusFlow.hasValue()) impactedByCoronavirusFlow.onNext(ImpactedByCoronavirusAnswers(impactedByCoronavirusFlow.value!!.impactedByCoronavirusAnswers, true))
                    if (passedStep4) return true
                }
            }
        }
        // Reached on any failed step; each call flags at most one field.
        return false
    }

    override fun onCleared() {
        super.onCleared()
        // Completing questionsFlow ends the stream for subscribers of provideSecurityQuestions;
        // the other processors are left open.
        questionsFlow.onComplete()
    }

    /**
     * Each processor is returned typed as Flowable, so callers see only the observing side.
     */
    override fun provideSecurityQuestions(): Flowable<List<SecurityQuestion>> = questionsFlow

    override fun provideEducationAnswers(): Flowable<EducationLevelAnswers> = educationFlow

    override fun provideSourceIncomeAnswers(): Flowable<SourceOfIncomeAnswers> = sourceIncomeFlow

    override fun provideIncomeAnswers(): Flowable<SetIncomeAnswers> = incomeFlow

    override fun provideImpactedByCoronavirusAnswers(): Flowable<ImpactedByCoronavirusAnswers> = impactedByCoronavirusFlow

    override fun provideConsents(): Flowable<List<Consent>> = consents
}
