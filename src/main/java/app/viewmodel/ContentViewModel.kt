/*
 * Loads state from LoanViewModel once, at construction, and republishes each value on results
 * while switching the loading flag. A failure becomes an error dialog through
 * rxUtils.errorDialogFor. Four OwnerAwareLiveData triggers are exposed read-only, and each is set
 * through its own clear method. onCleared completes results so its subscribers finish.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import app.loan2.LoanViewModel
import app.progress.RxUtils
import app.rating.RatingAction
import io.reactivex.disposables.Disposable
import io.reactivex.processors.PublishProcessor
import com.solvonia.core.utils_android.mvvm.BaseViewModel
import lifecycle.OwnerAwareLiveData
import lifecycle.setUnitValue

class ContentViewModel(
    private val interactor: LoanViewModel,
    private val rxUtils: RxUtils
) : BaseViewModel() {

    private var disposable: Disposable? = null

    /**
     * A PublishProcessor keeps no past values, so a subscriber to results sees only the states
     * emitted after it subscribes.
     */
    private val resultProcessor: PublishProcessor<RatingAction> =
        PublishProcessor.create()

    private val errorTrigger = OwnerAwareLiveData<Unit>()
    private val errorTriggerData: LiveData<Unit> = errorTrigger

    private val retryTrigger = OwnerAwareLiveData<Unit>()
    private val retryTriggerData: LiveData<Unit> = retryTrigger

    private val refreshTrigger = OwnerAwareLiveData<Unit>()
    private val refreshTriggerData: LiveData<Unit> = refreshTrigger

    private val navigateTrigger = OwnerAwareLiveData<Unit>()
    private val navigateTriggerData: LiveData<Unit> = navigateTrigger

    private fun loadContent() {
        // Loading is switched on before subscribing, then off in both the success and the error
        // branch. Every emitted state switches it off again.
        showLoadingOnUiProcessor.onNext(true)

        val loader = interactor.observeState()
            .subscribeOn(rxUtils.subscribeScheduler)
            .observeOn(rxUtils.observScheduler)

        compositeDisposable.add(loader.subscribe(
            {
                showLoadingOnUiProcessor.onNext(false)
                resultProcessor.onNext(it)
            },
            {
                showLoadingOnUiProcessor.onNext(false)
                errorProcessor.onNext(rxUtils.errorDialogFor(it))
            }
        ))
    }

    fun clearNavigateTrigger() {
        // Each clear method calls setUnitValue on its own trigger, and the getters below expose
        // those same objects as plain LiveData.
        navigateTrigger.setUnitValue()
    }

    fun clearRetryTrigger() {
        retryTrigger.setUnitValue()
    }

    fun clearRefreshTrigger() {
        refreshTrigger.setUnitValue()
    }

    fun clearErrorTrigger() {
        errorTrigger.setUnitValue()
    }

    override fun onCleared() {
        super.onCleared()
        disposable?.dispose()
        // Completing the processor ends the stream for every subscriber to results once the view
        // model is cleared.
        resultProcessor.onComplete()
    }

    val results: PublishProcessor<RatingAction>
        get() = resultProcessor

    val navigateData: LiveData<Unit>
        get() = navigateTriggerData

    val retryData: LiveData<Unit>
        get() = retryTriggerData

    val refreshData: LiveData<Unit>
        get() = refreshTriggerData

    val errorData: LiveData<Unit>
        get() = errorTriggerData

    init {
        // Kotlin runs initializers and init blocks in source order, so this runs after
        // resultProcessor and the triggers exist. If it were placed above them, loadContent would
        // reach uninitialized fields.
        loadContent()
    }
}
