/*
 * Registers the survey flow with Koin: one shared SurveyComboManager, plus a saver and a data
 * provider that are each built per request for a given flow slug. The SurveyViewModel takes a slug
 * and hands that same slug to both factories, so loading and posting always address the same
 * survey flow.
 */
package app.di10

import app.network.api.PostSurveyApi
import app.network.api.PostSurveyRepositoryImpl
import app.network.api.SurveyApi
import app.network.api.SurveyRepositoryImpl
import app.loan2.LoanViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module
import app.progress.RxUtils
import retrofit2.Retrofit
import app.settings.SurveyComboManager
import app.settings.SurveyRepository
import survey.SurveyDataProvider
import survey.SurveyDataProviderImpl
import survey.SurveySaver
import survey.SurveySaverImpl
import survey.SurveyViewModel

val module: Module = module {
    // The surveys the server's settings name, kept until each is answered or dismissed.
    single<SurveyComboManager> { SurveyRepository(get(), "surveys") }
    // Creates a new saver on each request. The slug is required as an injection parameter and is
    // paired with a Retrofit-built PostSurveyApi. The saver also gets the shared combo manager and
    // whatever LoanViewModel the container resolves.
    factory<SurveySaver> { (surveyFlowSlug: String) ->
        val surveyEndpoint = get<Retrofit>().create(PostSurveyApi::class.java)
        val surveyRepository = PostSurveyRepositoryImpl(surveyEndpoint, surveyFlowSlug)
        val surveyComboManager = get<SurveyComboManager>()
        val loanViewModel = get<LoanViewModel>()
        SurveySaverImpl(surveyRepository, surveyComboManager, loanViewModel)
    }
    // Also requires the slug as a parameter and reads through a SurveyApi created from the shared
    // Retrofit instance.
    factory<SurveyDataProvider> { (surveyFlowSlug: String) ->
        val surveyEndpoint = get<Retrofit>().create(SurveyApi::class.java)
        SurveyDataProviderImpl(SurveyRepositoryImpl(surveyEndpoint, surveyFlowSlug))
    }
    // Forwards its own slug with parametersOf, so the provider and the saver cannot point at
    // different flows.
    viewModel<SurveyViewModel> { (surveyFlowSlug: String) ->
        val dataProvider = get<SurveyDataProvider>(parameters = { parametersOf(surveyFlowSlug) })
        val saver = get<SurveySaver>(parameters = { parametersOf(surveyFlowSlug) })
        val surveyComboManager = get<SurveyComboManager>()
        val rxUtils = get<RxUtils>()
        SurveyViewModel(dataProvider, saver, surveyComboManager, surveyFlowSlug, rxUtils)
    }
}
