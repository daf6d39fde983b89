/*
 * Shows the important-information layout as a dialog fragment. The toolbar's back button closes
 * it, and the companion's show adds a new instance under a fixed tag.
 */
package com.solvonia.ke.microloans.loans.menu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import app.endpoints.ViewIds
import com.solvonia.core.utils_android.base.BaseDialogFragment
import com.solvonia.ke.microloans.customviews.AppToolbar
import com.zenkafinance.microloans.R

/** The support menu's important information about borrowing, as a full-screen dialog. */
class ImportantInformationDialogFragment : BaseDialogFragment() {

    /**
     * The layout is inflated without attaching it, because the fragment manager adds the returned
     * view to the dialog itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_important_information, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The dialog is null when the fragment is not shown as a dialog, and then back does
        // nothing.
        view.findViewById<AppToolbar>(ViewIds.toolbar).setOnBackClickListener { dialog?.dismiss() }
    }

    companion object {
        /**
         * Each call adds a new instance under the same tag.
         */
        fun show(fm: FragmentManager) = ImportantInformationDialogFragment().show(fm, "ImportantInformationDialogFragment")
    }
}
