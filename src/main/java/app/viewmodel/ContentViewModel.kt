package app.viewmodel

import androidx.lifecycle.LiveData
import app.loan2.LoanViewModel
import app.progress.RxUtils
import app.rating.RatingAction
import com.solvonia.core.utils_android.mvvm.BaseViewModel
import lifecycle.OwnerAwareLiveData
import lifecycle.setUnitValue

class ContentViewModel(
    private val interactor: LoanViewModel,
    private val rxUtils: RxUtils
) : BaseViewModel() {

    private var disposable: xe.b_2? = null

    private val resultProcessor: sf.c_2<RatingAction> =
        sf.c_2.U()

    private val errorTrigger = OwnerAwareLiveData<Unit>()
    private val errorTriggerData: LiveData<Unit> = errorTrigger

    private val retryTrigger = OwnerAwareLiveData<Unit>()
    private val retryTriggerData: LiveData<Unit> = retryTrigger

    private val refreshTrigger = OwnerAwareLiveData<Unit>()
    private val refreshTriggerData: LiveData<Unit> = refreshTrigger

    private val navigateTrigger = OwnerAwareLiveData<Unit>()
    private val navigateTriggerData: LiveData<Unit> = navigateTrigger

    private fun loadContent() {
        // The loading flag is raised before the request. Both the success and error branches lower
        // it, so it stays on only while the load is pending.
        showLoadingOnUiProcessor.onNext(true)

        val loader = interactor.loadRatingAction()
            .O(rxUtils.subscribeScheduler)
            .A(rxUtils.observScheduler)

        compositeDisposable.c(loader.J(
            {
                showLoadingOnUiProcessor.onNext(false)
                resultProcessor.onNext(it)
            },
            {
                showLoadingOnUiProcessor.onNext(false)
                // Failures go to errorProcessor as a dialog built by rxUtils. The results stream
                // only ever carries successfully loaded RatingAction values.
                errorProcessor.onNext(rxUtils.errorDialogFor(it))
            }
        ))
    }

    fun clearNavigateTrigger() {
        setUnitValue(navigateTrigger)
    }

    fun clearRetryTrigger() {
        setUnitValue(retryTrigger)
    }

    fun clearRefreshTrigger() {
        setUnitValue(refreshTrigger)
    }

    fun clearErrorTrigger() {
        setUnitValue(errorTrigger)
    }

    override fun onCleared() {
        super.onCleared()
        disposable?.dispose()
        // Results subscribers get completion when the view model is cleared. No RatingAction is
        // sent after that.
        resultProcessor.onComplete()
    }

    val results: sf.c_2<RatingAction>
        get() = resultProcessor

    val navigateData: LiveData<Unit>
        get() = navigateTriggerData

    val retryData: LiveData<Unit>
        get() = retryTriggerData

    val refreshData: LiveData<Unit>
        get() = refreshTriggerData

    val errorData: LiveData<Unit>
        get() = errorTriggerData

    /**
     * Content is requested once, at construction. Nothing else in this class calls loadContent.
     */
    init {
        loadContent()
    }
}
