package app.changepin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.Toast
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.createViewModelLazy
import app.dto.Dimensions
import app.endpoints.ViewIds
import app.ui.PermissionChecker
import com.solvonia.core.utils_android.base.BaseDialogFragment
import com.solvonia.ke.microloans.customviews.AppToolbar
import com.solvonia.ke.microloans.customviews.pin.PinView
import com.zenkafinance.microloans.R
import feature.pin.ChangePinViewModel

/**
 * Dialog for changing the PIN. It closes on cancel, or when the view model's completion stream
 * emits.
 */
class ChangePinFragment : BaseDialogFragment() {

  // View model created through the dependency scope of this fragment
  val viewModel: ChangePinViewModel by createViewModelLazy(
    ChangePinViewModel::class,
    { viewModelStore },
    { ri.a.a(this, ChangePinViewModel::class, null, null, null, li.a.a(this)) }
  )
  private val disposables = xe.a()

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    return inflater.inflate(R.layout.fragment_change_pin, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    
    // Set initial PIN if any
    viewModel.pendingDto?.let {
      // Prefills the PIN view from the pending DTO, but only when one exists.
      view.findViewById<PinView>(ViewIds.pinView).setNewPin(it.pin)
    }

    // Every PIN emission is validated and stored. Submit stays enabled only while the latest
    // result is valid.
    disposables.c(view.findViewById<PinView>(ViewIds.pinView).pinStream
      .I { pin ->
        requireView().findViewById<Button>(ViewIds.submitButton).isEnabled = viewModel.validateAndStore(Dimensions(pin)).isValid
      })

    requireView().findViewById<Button>(ViewIds.submitButton).setOnClickListener { onSubmitClicked(it) }
    requireView().findViewById<AppToolbar>(ViewIds.toolbar).setOnBackClickListener { onCancelClicked(it) }

    disposables.c(viewModel.completion
      .p(wf.a.c())
      .k(we.a.a())
      .n(::onPinChangedSuccess) { tj.a.d(it) })
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  private fun onSubmitClicked(view: View) {
    // The loader disables submit, so a second tap cannot start another request until the callback
    // calls hideLoader.
    showLoader()
    viewModel.submitChange { error ->
      hideLoader()
      // A null error shows nothing here. Success is handled by the completion subscription.
      if (error != null) {
        Toast.makeText(requireContext(), error, Toast.LENGTH_SHORT).show()
      }
    }
  }

  private fun onCancelClicked(view: View) {
    dialog?.dismiss()
  }

  private fun onPinChangedSuccess() {
    dialog?.dismiss()
    // Activity is null when the fragment is detached, and the message is then skipped.
    activity?.let {
      PermissionChecker.showMessage(it, R.string.pin_changed_successfuly_short, true)
    }
  }

  private fun showLoader() {
    requireView().findViewById<ProgressBar>(ViewIds.progressBar).visibility = View.VISIBLE
    requireView().findViewById<Button>(ViewIds.submitButton).isEnabled = false
  }

  private fun hideLoader() {
    requireView().findViewById<ProgressBar>(ViewIds.progressBar).visibility = View.GONE
    requireView().findViewById<Button>(ViewIds.submitButton).isEnabled = true
  }

  companion object {
    fun show(fragmentManager: FragmentManager) {
      // The tag identifies this dialog within the fragment manager.
      ChangePinFragment().show(fragmentManager, "ChangePinFragment")
    }
  }
}
