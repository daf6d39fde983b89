/*
 * Keeps the user's consent choices in step with the consent types that settings configure. It
 * combines the repository's user stream with the settings stream and pushes each pair into two
 * replaying processors for the screen. A toggle saves the full consent list, then reloads the
 * user. The init subscription picks up whatever the repository then emits. Every path shows the
 * shared loading flag first and clears it on success or error, and errors become error dialogs.
 */
package app.profile

import app.loan2.UserRepository
import app.phone.UserData
import app.progress.RxUtils
import app.settings.SettingsFlows
import com.solvonia.core.utils_android.mvvm.BaseViewModel
import com.solvonia.data.user.ConsentInfo
import com.solvonia.ke.microloans.network.jsons.Consent
import io.reactivex.Flowable
import io.reactivex.processors.BehaviorProcessor
import io.reactivex.rxkotlin.addTo

class ConsentViewModel(
    private val userData: UserRepository,
    private val rxUtils: RxUtils,
    private val settingsProvider: SettingsFlows
) : BaseViewModel() {

    /**
     * A BehaviorProcessor replays its latest value, so a screen that subscribes late still gets
     * the current user.
     */
    private val userDataSubject = BehaviorProcessor.create<UserData>()

    fun userDtoStream(): Flowable<UserData> = userDataSubject

    /**
     * Holds every configured consent, including deleted and blocked ones; onConsentChanged reads
     * this full map when it rebuilds what to save.
     */
    private val consentsSubject = BehaviorProcessor.create<Map<Consent, Boolean>>()

    /**
     * One entry per configured consent, taking the user's value by type or false. For example,
     * configured [A, B] with user consents [A=true] gives {A=true, B=false}. A type the user has
     * twice keeps its last value.
     */
    private fun mapConsentStates(
        consents: List<ConsentInfo>,
        configuredConsents: List<Consent>
    ): Map<Consent, Boolean> {
        val values = consents
            .associate {
                it.type to it.value
            }
        return configuredConsents.associateWith {
            values[it.type] ?: false
        }
    }

    /**
     * Runs for the lifetime of the view model; each new user or settings emission recomputes both
     * outputs.
     */
    init {
        Flowable
            .combineLatest(userData.observeData(), settingsProvider.getSurveys()) { userDto, settings ->
                userDto to mapConsentStates(
                    userDto.clientConsents,
                    settings.settings.consents.orEmpty()
                )
            }
            .subscribeOn(rxUtils.subscribeScheduler)
            .observeOn(rxUtils.observScheduler)
            .doOnSubscribe {
                // Loading is shown once on subscribe and cleared by the first emission or error.
                showLoadingOnUiProcessor.onNext(true)
            }
            .subscribe({ (userDto, consents) ->
                showLoadingOnUiProcessor.onNext(false)

                userDataSubject.onNext(userDto)

                consentsSubject.onNext(consents)
            }, {
                showLoadingOnUiProcessor.onNext(false)

                errorProcessor.onNext(
                    rxUtils.errorDialogFor(
                        it
                    )
                )
            }).addTo(compositeDisposable)
    }

    /**
     * Triggers a reload only; the refreshed user arrives through the init subscription, not this
     * one.
     */
    fun loadUserData() {
        showLoadingOnUiProcessor.onNext(true)
        compositeDisposable.add(
            userData.reloadUserData()
                .subscribeOn(rxUtils.subscribeScheduler)
                .observeOn(rxUtils.observScheduler)
                .subscribe({
                    showLoadingOnUiProcessor.onNext(false)
                }, {
                    showLoadingOnUiProcessor.onNext(false)
                    errorProcessor.onNext(rxUtils.errorDialogFor(it))
                })
        )
    }

    /**
     * Hides deleted or blocked consents from display without removing them from the stored map.
     */
    fun provideConsents(): Flowable<Map<Consent, Boolean>> =
        consentsSubject.map { it.filter { consent -> !consent.key.deleted && !consent.key.blocked } }

    fun onConsentChanged(consent: Consent, isChecked: Boolean) {
        // Null until the init stream has emitted, in which case an empty list is saved.
        val consents = consentsSubject.value

        // Rebuilds the whole list, hidden consents included, changing only the entry whose type
        // matches.
        val updatedConsents = consents?.map {
            if (consent.type == it.key.type) {
                ConsentInfo(
                    type = consent.type,
                    value = isChecked
                )
            } else ConsentInfo(
                type = it.key.type,
                value = it.value
            )
        } ?: emptyList()

        showLoadingOnUiProcessor.onNext(true)

        // The reload runs only after the save completes. A failure in either step ends in the
        // error dialog.
        userData
            .saveConsents(updatedConsents)
            .andThen(userData.reloadUserData())
            .subscribeOn(rxUtils.subscribeScheduler)
            .observeOn(rxUtils.observScheduler)
            .subscribe({
                showLoadingOnUiProcessor.onNext(false)
            }, {
                showLoadingOnUiProcessor.onNext(false)

                errorProcessor.onNext(
                    rxUtils.errorDialogFor(
                        it
                    )
                )
            })
            .addTo(compositeDisposable)
    }
}
