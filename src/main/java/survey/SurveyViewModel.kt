/*
 * Drives a survey screen. It loads the survey for the given key, or for each key the combo manager
 * emits when none is given, and publishes the survey's views, title and needed keys. Answers
 * arrive through onAnswerChanged and are kept one per key. Combining them with the needed keys
 * decides whether sending is allowed. Sending posts the kept answers under the current key and
 * toggles the loading indicator around it.
 */
package survey

import app.progress.RxUtils
import app.settings.SurveyComboManager
import com.solvonia.core.utils_android.mvvm.BaseViewModel
import com.solvonia.ke.microloans.network.jsons.SurveyAnswer
import com.solvonia.ke.microloans.network.jsons.SurveyTitleData
import com.solvonia.ke.microloans.network.jsons.SurveyView
import io.reactivex.Flowable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.processors.BehaviorProcessor
import io.reactivex.processors.PublishProcessor

class SurveyViewModel(
    private val provideSurveyDataInteractor: SurveyDataProvider,
    private val saveSurveyDataInteractor: SurveySaver,
    private val surveyComboManager: SurveyComboManager,
    private var surveyKey: String?,
    private val rxUtils: RxUtils
) : BaseViewModel(), SurveyAnswerListener {

    private var loadDisposable: Disposable? = null
    private var sendDisposable: Disposable? = null

    private val surveyTitleSubject: BehaviorProcessor<SurveyTitleData> = BehaviorProcessor.create()
    private val surveyViewsSubject: BehaviorProcessor<List<SurveyView>> = BehaviorProcessor.create()
    /**
     * Starts false, so sending stays disabled until both the answers and the keys have been
     * emitted at least once.
     */
    private val isSendPossibleSubject: BehaviorProcessor<Boolean> = BehaviorProcessor.createDefault(false)
    /**
     * Holds one answer per key, and this same mutable list is emitted to answersSubject on each
     * change.
     */
    private val answers = mutableListOf<SurveyAnswer>()
    private val answersSubject = PublishProcessor.create<List<SurveyAnswer>>()
    private val keysSubject = PublishProcessor.create<List<String>>()

    init {
        loadSurvey()

        // sending is possible once every needed key has a non-blank answer
        compositeDisposable.add(
            Flowable.combineLatest(
                answersSubject,
                keysSubject,
                BiFunction<List<SurveyAnswer>, List<String>, Boolean> { answers: List<SurveyAnswer>, keys: List<String> ->
                    keys.all { neededKey ->
                        answers.any { answer ->
                            answer.key == neededKey && answer.answer.isNotBlank()
                        }
                    }
                }
            ).subscribe { isSendPossibleSubject.onNext(it) }
        )
    }

    fun sendSurvey() {
        // Disposing any earlier send stops its result handling, so only the latest request updates
        // the loading and error state.
        sendDisposable?.dispose()
        showLoadingOnUiProcessor.onNext(true)
        // surveyKey must be set by now, either passed in or taken from the combo manager during
        // loading; otherwise the !! throws.
        sendDisposable =
            saveSurveyDataInteractor.saveSurvey(surveyKey!!, answers)
                .subscribeOn(rxUtils.subscribeScheduler)
                .observeOn(rxUtils.observScheduler)
                .subscribe(
                    {
                        showLoadingOnUiProcessor.onNext(false)
                    },
                    { e ->
                        showLoadingOnUiProcessor.onNext(false)
                        errorProcessor.onNext(rxUtils.errorDialogFor(e))
                    }
                )
    }

    override fun onAnswerChanged(answer: SurveyAnswer) {
        // Replacing rather than appending keeps one answer per key. For example, answering q1
        // twice leaves only the second answer.
        answers.find { it.key == answer.key }?.let { answers.remove(it) }
        answers.add(answer)
        answersSubject.onNext(answers)
    }

    /**
     * Disposes pending load and send work and completes the processors, so observers terminate.
     */
    override fun onCleared() {
        super.onCleared()
        loadDisposable?.dispose()
        surveyTitleSubject.onComplete()
        answersSubject.onComplete()
        keysSubject.onComplete()
        sendDisposable?.dispose()
        isSendPossibleSubject.onComplete()
    }

    val surveyViews: Flowable<List<SurveyView>> get() = surveyViewsSubject
    val surveyTitle: Flowable<SurveyTitleData> get() = surveyTitleSubject
    val isSendPossible: Flowable<Boolean> get() = isSendPossibleSubject.distinctUntilChanged()

    fun loadSurvey() {
        showLoadingOnUiProcessor.onNext(true)
        loadDisposable?.dispose()
        // With a key, one survey is fetched. Without one, each key that observeSurveys emits
        // triggers a fetch and is remembered for sending.
        loadDisposable = (surveyKey?.let { provideSurveyDataInteractor.fetchSurvey(it) }
            ?: surveyComboManager.observeSurveys().flatMap { key ->
                surveyKey = key
                provideSurveyDataInteractor.fetchSurvey(key)
            })
            .subscribeOn(rxUtils.subscribeScheduler)
            .observeOn(rxUtils.observScheduler)
            .subscribe(
                { data ->
                    showLoadingOnUiProcessor.onNext(false)
                    // A new survey drops old answers and emits an empty list. Once the new keys
                    // arrive, the send flag becomes false unless the survey needs no keys.
                    answers.clear()
                    answersSubject.onNext(emptyList())
                    surveyViewsSubject.onNext(data.questions)
                    surveyTitleSubject.onNext(data.title)
                    keysSubject.onNext(data.listOfNeededKeys)
                },
                { e ->
                    errorProcessor.onNext(rxUtils.errorDialogFor(e))
                    showLoadingOnUiProcessor.onNext(false)
                }
            )
    }
}
