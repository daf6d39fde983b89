/*
 * Declares the Koin bindings for the loan feature. Singles give every consumer one shared
 * instance, so the LoanState and LoanDataSource factories only hand out existing singletons under
 * narrower types.
 */
package app.loan2

import app.network.api.ActiveLoanApi
import app.network.api.ProfileApi
import app.network.api.PromoCodeApi
import app.rating.DefaultRatingActionResolver
import app.rating.RatingActionResolver
import app.rating.RatingPolicy
import app.rating.RatingPolicyImpl
import app.settings.SurveyComboManager
import auth.flow.TokenStore
import loan.details.ActiveLoanResponseMapper
import org.koin.core.module.Module
import org.koin.dsl.module
import repository.LoanRepository
import repository.LoanRepositoryImpl
import repository.ProfileRepository
import repository.ProfileRepositoryImpl
import retrofit2.Retrofit

val module: Module = module {
    // This is a factory, so every injection builds a new repository and a new Retrofit API proxy.
    factory<LoanRepository> {
        LoanRepositoryImpl(
            get<Retrofit>().create(ActiveLoanApi::class.java),
            get<ActiveLoanResponseMapper>(),
            get<LoanResponseMapper>()
        )
    }

    factory<ProfileRepository> { ProfileRepositoryImpl(get<Retrofit>().create(ProfileApi::class.java)) }

    // This is a single, so reloads, pushed updates and clearing all act on the one set of
    // processors that observers subscribe to.
    single<LoanViewModel> { LoanViewModelImpl(get(), get()) }

    // The shared loan view model is also handed out through its read-only interface
    factory<LoanState> { get<LoanViewModel>() }

    single<UserRepository> {
        UserRepositoryImpl(
            get(),
            get(),
            get(),
            get(),
            get<RatingActionResolver>(),
            get<Retrofit>().create(ProfileApi::class.java)
        )
    }

    factory<LoanDataSource> { get<UserRepository>() }

    // Koin resolves RatingPolicy only when this is first requested, so it can be declared below.
    single<RatingActionResolver> { DefaultRatingActionResolver(get<RatingPolicy>(), get()) }

    single<RatingPolicy> { RatingPolicyImpl(get(), get()) }

    single<AccountViewModel> {
        ReferralRepository(
            get<Retrofit>().create(PromoCodeApi::class.java),
            get<ReferralSummaryMapper>()
        )
    }

    // Clears all user-bound state holders together
    single<Clearable> {
        // Each entry resolves to its singleton, so clearing reaches the same instances that other
        // consumers hold.
        CompositeClearable(
            listOf(
                get<LoanViewModel>(),
                get<UserRepository>(),
                get<TokenStore>(),
                get<AccountViewModel>(),
                get<SurveyComboManager>()
            )
        )
    }
}
