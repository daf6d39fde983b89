package com.solvonia.ke.microloans.start.register.vm

import app.dto.EducationLevelAnswers
import app.dto.ImpactedByCoronavirusAnswers
import app.dto.IncomeAnswers
import app.dto.RegistrationData
import app.dto.SourceOfIncomeAnswers
import app.settings.SettingsFlows
import io.reactivex.Flowable

internal class SettingsProvidingInteractorImp(private val settingsProvider: SettingsFlows): SettingsProvidingInteractor {
    override fun getNeededData(): Flowable<RegistrationData> =
            settingsProvider.getSurveys()
                    .map {
                        // Only the first entry of locals is used. An empty list throws inside map
                        // and reaches subscribers as an error.
                        it.locals[0].run {
                            RegistrationData(questions,
                                    EducationLevelAnswers(educationLevelAnswers),
                                    IncomeAnswers(netIncomeAnswers),
                                    SourceOfIncomeAnswers(sourceOfIncomeAnswers),
                                    ImpactedByCoronavirusAnswers(listOf("Yes", "No")),
                                    it.settings.consents?.filter { consent -> consent.deleted.not() }?: emptyList())
                        }
                    }
}
