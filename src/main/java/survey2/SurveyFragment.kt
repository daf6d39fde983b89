/*
 * Shows a survey screen whose content comes from a SurveyViewModel that Koin creates with the
 * survey key taken from the fragment arguments. Once the view exists, the fragment subscribes to
 * the view model's send-possible flag, title and survey items. It adds each subscription to the
 * base class's compositeDisposable and feeds the items into a SurveyAdapter on a vertical list.
 * Tapping send asks the view model to send the survey.
 */
package survey2

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.endpoints.ViewIds
import app.ui.tracking.setLoansFlag
import com.solvonia.core.utils_android.mvvm.ViewModelContract
import com.solvonia.ke.microloans.utils_android.BasePermissionFragment
import com.zenkafinance.microloans.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import survey.SurveyViewModel
import survey3.SurveyAdapter

class SurveyFragment : BasePermissionFragment() {
    private val layoutResId: Int = R.layout.fragment_survey

    /**
     * Read lazily, so arguments must be set before first access; the value is null when arguments
     * are missing or the key was never put.
     */
    private val surveyKey by lazy { arguments?.getString(SURVEY_KEY) }

    companion object {
        private const val SURVEY_KEY = "survey_is_the_key"

        /**
         * Use this factory so the key lands in the arguments bundle, which Android restores when
         * it re-creates the fragment.
         */
        fun newInstance(surveyKey: String?): SurveyFragment {
            return SurveyFragment().apply {
                arguments = Bundle().apply {
                    putString(SURVEY_KEY, surveyKey)
                }
            }
        }
    }

    /**
     * Koin passes the survey key as the view model's parameter, and resolving it triggers the
     * first read of the lazy surveyKey.
     */
    private val viewModel: SurveyViewModel by viewModel { parametersOf(surveyKey) }
    /**
     * The adapter receives the same view model, so creating it also resolves the view model.
     */
    private val adapter by lazy { SurveyAdapter(viewModel) }

    override fun getBaseViewModels(): List<ViewModelContract> = listOf(viewModel)
    override val layoutResourceId: Int get() {
        return layoutResId
    }

    override fun getRefreshView(): SwipeRefreshLayout? = view?.findViewById(ViewIds.surveyRefreshLayout)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Swipe-to-refresh is disabled even though getRefreshView still hands this layout to the
        // base class.
        view.findViewById<SwipeRefreshLayout>(ViewIds.surveyRefreshLayout).isEnabled = false

        compositeDisposable.add(viewModel.isSendPossible.subscribe { view.findViewById<Button>(ViewIds.surveySendButton).isEnabled = it })
        compositeDisposable.add(viewModel.surveyTitle.subscribe { view.findViewById<TextView>(ViewIds.surveyTitleText).text = it.textOnTilte })
        // The list gets a vertical LinearLayoutManager before its adapter is attached.
        view.findViewById<RecyclerView>(ViewIds.surveyList).layoutManager = LinearLayoutManager(requireContext())
        view.findViewById<RecyclerView>(ViewIds.surveyList).adapter = adapter
        // Each emitted list of survey views is passed to the adapter through submitList.
        compositeDisposable.add(viewModel.surveyViews.subscribe { adapter.submitList(it) })
        view.findViewById<Button>(ViewIds.surveySendButton).setOnClickListener(::onSubmitClick)
        compositeDisposable.add(viewModel.isSendPossible.subscribe { view.findViewById<Button>(ViewIds.surveySendButton).isEnabled = it })

        setLoansFlag(false)
    }

    /**
     * The clicked view is ignored; sending is delegated entirely to the view model.
     */
    private fun onSubmitClick(view: View){
        viewModel.sendSurvey()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
