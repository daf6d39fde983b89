/*
 * Fragment that inflates the no-working-hours layout and sets the loans flag once its view is
 * created.
 */
package app.fragments

import android.os.Bundle
import android.view.View
import app.ui.tracking.setLoansFlag
import com.solvonia.core.ui.BaseFragment
import com.zenkafinance.microloans.R

class NoWorkingHoursFragment: BaseFragment() {

    override val layoutResourceId = R.layout.fragment_no_working_hours

    companion object {
        /**
         * Builds the fragment with the error text under the "errorKey" argument, so the framework
         * keeps it in the fragment arguments when it recreates the fragment.
         */
        fun newInstance(error: String): NoWorkingHoursFragment {
            val args = Bundle()
            args.putString("errorKey", error)
            return NoWorkingHoursFragment().apply {
                arguments = args
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setLoansFlag()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
