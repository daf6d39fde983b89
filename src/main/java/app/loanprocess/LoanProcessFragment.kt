/*
 * Hosts a multi-page loan request flow in a pager and reports each forward or back step to
 * tracking. When the view is created, it sets up the pager adapter, the page transformer and the
 * toolbar back button. It then subscribes to the credit view model's navigation and starts both
 * view models loading. Any navigation event replaces this screen with NoCreditFragment. The back
 * button is hidden on the first page and is refreshed after each page change and on resume.
 */
package app.loanprocess

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import app.credit.CreditLimitViewModel
import app.endpoints.ViewIds
import app.fragments.NoCreditFragment
import app.pager.ScalePageTransformer
import ui.fragment.FragmentNavigator
import app.ui.tracking.onLoanStepBack
import app.ui.tracking.onLoanStepForward
import com.solvonia.ke.microloans.customviews.AppToolbar
import com.solvonia.ke.microloans.loans.ask.flow.AskForLoanViewPager
import com.zenkafinance.microloans.R
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import io.reactivex.disposables.CompositeDisposable

internal class LoanProcessFragment : Fragment(), LoanProcessStep {

    val loanViewModel: CreditLimitViewModel by viewModel()
    val askViewModel: LoanListViewModel by viewModel()
    private val fragmentNavigator: FragmentNavigator by lazy { get { parametersOf(activity) } }
    private val disposables = CompositeDisposable()

    override fun advance() {
        // requireView() throws outside the view's lifetime, so this must run between onViewCreated
        // and onDestroyView. From page 1 it smooth-scrolls to page 2, then re-checks the back
        // button against the new page.
        requireView().findViewById<AskForLoanViewPager>(ViewIds.loanViewPager).apply {
            setCurrentItem(currentItem.plus(1), true)
            updateBackButton()
        }
        onLoanStepForward(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.loan_process_host_layout, container, false)
    }

    override fun onResume() {
        super.onResume()
        updateBackButton()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<AskForLoanViewPager>(ViewIds.loanViewPager).apply {
            // childFragmentManager keeps the page fragments nested inside this fragment.
            adapter = LoanPagerAdapter(childFragmentManager)
            setPageTransformer(true, ScalePageTransformer())
            // Pages change only through advance() and goBack()
            setOnTouchListener { _, _ ->
                true
            }
        }
        view.findViewById<AppToolbar>(ViewIds.toolbar).findViewById<ImageView>(ViewIds.backButton).apply {
            setOnClickListener {
                goBack()
            }
        }
        // Any emission leaves the flow, whatever its value. Binding to viewLifecycleOwner stops
        // delivery once the view is destroyed.
        loanViewModel.navigation.observe(viewLifecycleOwner) {
            openNextScreen()
        }

        loanViewModel.loadDict()
        askViewModel.refreshAll()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
    }

    private fun updateBackButton() {
        val currentPagePosition = requireView().findViewById<AskForLoanViewPager>(ViewIds.loanViewPager).currentItem
        val v: View = requireView().findViewById<AppToolbar>(ViewIds.toolbar).findViewById<ImageView>(ViewIds.backButton)

        // INVISIBLE rather than GONE keeps the button's space, so the toolbar layout stays the
        // same on page 0.
        if (currentPagePosition == 0) {
            v.visibility = View.INVISIBLE
        } else {
            v.visibility = View.VISIBLE
        }
    }

    /**
     * Also called by the toolbar back button. From page 2 it moves to page 1 with the button still
     * shown, and from page 1 to page 0 it hides the button. On page 0 the pager stays put, yet the
     * back step is still reported.
     */
    fun goBack() {
        var pagerView = requireView().findViewById<AskForLoanViewPager>(ViewIds.loanViewPager)
        pagerView.apply {
            if (currentItem == 0) {
                println("")
            } else {
                setCurrentItem(currentItem.dec(), true)
                updateBackButton()
            }
        }
        onLoanStepBack(this)
    }

    private fun openNextScreen() {
        // No transaction is started once the activity is finishing or destroyed.
        if (requireActivity().isFinishing || requireActivity().isDestroyed) {
            return
        }

        // commit() is asynchronous, so the swap happens on a later main-thread pass rather than
        // immediately.
        parentFragmentManager.beginTransaction().replace(R.id.fragmentContainer, NoCreditFragment()).commit()
    }
}
