/*
 * Shows a dialog for changing the PIN. Each PIN typed into the PinView goes to the view model for
 * validation and storage, and the result decides whether the submit button is enabled. Submitting
 * shows a progress bar and calls the view model, whose callback hides the bar and toasts any
 * error. A separate completion stream dismisses the dialog and shows a success message. All Rx
 * subscriptions share one container, which is cleared when the view is destroyed.
 */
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
import app.dto.PinDto
import app.endpoints.ViewIds
import app.utils.showDialogWithMessage
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.androidx.viewmodel.factory.KoinViewModelFactory
import com.solvonia.core.utils_android.base.BaseDialogFragment
import com.solvonia.ke.microloans.customviews.AppToolbar
import com.solvonia.ke.microloans.customviews.pin.PinView
import com.zenkafinance.microloans.R
import feature.pin.ChangePinViewModel

class ChangePinFragment : BaseDialogFragment() {

  // View model created through the dependency scope of this fragment
  @OptIn(KoinInternalApi::class)
  val viewModel: ChangePinViewModel by createViewModelLazy(
    ChangePinViewModel::class,
    { viewModelStore },
    factoryProducer = { KoinViewModelFactory(ChangePinViewModel::class, getKoinScope(), null, null) }
  )
  /**
   * This container is cleared rather than disposed in onDestroyView, so it still accepts new
   * subscriptions if the view is created again.
   */
  private val disposables = io.reactivex.disposables.CompositeDisposable()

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
      view.findViewById<PinView>(ViewIds.pinView).setNewPin(it.pin)
    }

    // For each PIN, validateAndStore always runs first. The button stays disabled while the
    // progress bar is visible, so typing during a pending submit cannot re-enable it.
    disposables.add(view.findViewById<PinView>(ViewIds.pinView).pinStream
      .subscribe { pin ->
        requireView().findViewById<Button>(ViewIds.submitButton).isEnabled = viewModel.validateAndStore(PinDto(pin)).result &&
          requireView().findViewById<ProgressBar>(ViewIds.progressBar).visibility != View.VISIBLE
      })

    requireView().findViewById<Button>(ViewIds.submitButton).setOnClickListener { onSubmitClicked(it) }
    requireView().findViewById<AppToolbar>(ViewIds.toolbar).setOnBackClickListener(View.OnClickListener { onCancelClicked(it) })

    // The work runs on the io scheduler and the result arrives on the main thread, because
    // onPinChangedSuccess touches the dialog and the activity. Errors are only logged and do not
    // close the dialog.
    disposables.add(viewModel.completion
      .subscribeOn(io.reactivex.schedulers.Schedulers.io())
      .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
      .subscribe(::onPinChangedSuccess) { error: Throwable -> timber.log.Timber.e(error) })
  }

  override fun onDestroyView() {
    disposables.clear()
    super.onDestroyView()
  }

  private fun onSubmitClicked(view: View) {
    showLoader()
    viewModel.submitChange { error ->
      hideLoader()
      // The callback always hides the loader, which re-enables the button. Only a non-null error
      // produces a toast.
      if (error != null) {
        Toast.makeText(requireContext(), error, Toast.LENGTH_SHORT).show()
      }
    }
  }

  private fun onCancelClicked(view: View) {
    dialog?.dismiss()
  }

  private fun onPinChangedSuccess() {
    // The dialog is dismissed first. The hosting activity, if still attached, then shows the
    // success message, and a detached fragment shows nothing.
    dialog?.dismiss()
    activity?.let {
      it.showDialogWithMessage(R.string.pin_changed_successfuly_short, true)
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
      ChangePinFragment().show(fragmentManager, "ChangePinFragment")
    }
  }
}
