/*
 * Start screen whose button opens the phone check once the permission checks pass, and which shows
 * or hides a privacy policy dialog as the view model emits. onViewCreated wires the button and
 * both observers, onResume calls the view model's start on every resume, and the held dialog
 * reference is dropped whenever that dialog is dismissed.
 */
package com.solvonia.ke.microloans.start.start

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.solvonia.core.utils_android.mvvm.ViewModelContract
import com.solvonia.ke.microloans.start.phone_checker.CheckPhoneFragment
import com.solvonia.ke.microloans.start.start.privacypolicydialog.PrivacyPolicyDialog
import com.solvonia.ke.microloans.start.start.vm.StartFragmentVM
import com.solvonia.ke.microloans.start.start.vm.StartFragmentViewModel
import com.solvonia.ke.microloans.utils_android.BasePermissionFragment
import com.zenkafinance.microloans.R
import app.endpoints.ViewIds
import navigation.showFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

class StartFragment: BasePermissionFragment() {

    override val layoutResourceId: Int = R.layout.fragment_start

    /**
     * Holds only the dialog shown by this instance; it is null while none is shown or after a
     * dismissal.
     */
    private var privacyPolicyDialog: DialogFragment? = null

    private fun setPrivacyPolicyDialogVisibility(visible: Boolean) {
        if (visible) {
            // Dismissing first keeps repeated true emissions from stacking dialogs. After a
            // recreation the shown one is the restored copy, which has lost its callback.
            childFragmentManager.fragments.filterIsInstance<PrivacyPolicyDialog>().forEach { it.dismissAllowingStateLoss() }
            privacyPolicyDialog = null
            // The callback reports acceptance to the view model, and the kept reference lets the
            // hide branch and onDestroyView close this exact dialog.
            privacyPolicyDialog = PrivacyPolicyDialog.show(childFragmentManager, true) {
                startFragmentVM.privacyPolicyDialogAccepted()
            }
        }
        else {
            // A copy restored after recreation is not held here, so hiding closes only a dialog
            // this instance showed.
            privacyPolicyDialog?.dismissAllowingStateLoss()
            privacyPolicyDialog = null
        }
    }

    override fun getBaseViewModels(): List<ViewModelContract> = emptyList()

    private val startFragmentVM: StartFragmentVM by viewModel<StartFragmentViewModel>()

    override fun onDestroyView() {
        // Closing the dialog with the view lets the observer show it again when the view is
        // rebuilt and the latest value is still true.
        privacyPolicyDialog?.dismissAllowingStateLoss()
        privacyPolicyDialog = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        startFragmentVM.start()
    }

    override fun provideListOfViewsBlockedBeforeTransition(): List<View?> {
        return listOf(view?.findViewById<Button?>(ViewIds.btnStart))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //start
        val btnStart = view.findViewById<Button>(ViewIds.btnStart)
        btnStart.setOnClickListener {
            // A click does nothing further while this permission check returns true.
            if (!checkIfNeedsToPopPermissionDialog()) {
                if (checkIfUserDeniedToShowPermissionPopup()) {
                    OpenSettingsDialog.show(childFragmentManager)
                }
                else {
                    viewBlocker.block()
                    // The phone check is added to the back stack, so going back returns to this
                    // screen.
                    showFragment(contentFragmentManager, CheckPhoneFragment.newInstance(), addToBackStack = true, withAnimation = true)
                }
            }

        }


        val tvTermsConditions = view.findViewById<TextView>(ViewIds.tvTermsConditions)
        tvTermsConditions.movementMethod = LinkMovementMethod.getInstance()


        startFragmentVM.checkPermissionsDialog.observe(viewLifecycleOwner) {
            // The emitted value is ignored; each emission only reruns the permission check.
            checkIfNeedsToPopPermissionDialog()
        }

        startFragmentVM.privacyPolicyDialogVisibility.observe(viewLifecycleOwner) {
            setPrivacyPolicyDialogVisibility(it)
        }

    }


}
