/*
 * Turns each emission of the surveys stream into registration data, using the first local survey
 * entry for the questions and answer lists and the settings for consents.
 */
package com.solvonia.ke.microloans.start.register.vm

import app.dto.EducationLevelAnswers
import app.dto.ImpactedByCoronavirusAnswers
import app.dto.SetIncomeAnswers
import app.dto.RegistrationSetData
import app.dto.SourceOfIncomeAnswers
import app.settings.SettingsFlows
import io.reactivex.Flowable

internal class SettingsProvidingInteractorImp(private val settingsProvider: SettingsFlows): SettingsProvidingInteractor {
    override fun getNeededData(): Flowable<RegistrationSetData> =
            settingsProvider.getSurveys()
                    .map {
                        // Reads locals[0] on every emission; an empty list throws inside map,
                        // which reaches subscribers as an error rather than data.
                        it.locals[0].run {
                            RegistrationSetData(questions,
                                    EducationLevelAnswers(educationLevelAnswers),
                                    SetIncomeAnswers(netIncomeAnswers),
                                    SourceOfIncomeAnswers(sourceOfIncomeAnswers),
                                    ImpactedByCoronavirusAnswers(listOf("Yes", "No")),
                                    it.settings.consents?.filter { consent -> consent.deleted.not() }?: emptyList())
                        }
                    }
}
