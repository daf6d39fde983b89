/*
 * Shows a dialog with the user's profile fields, an editable promo code and a list of consent
 * toggles, and sends user actions back to two Koin view models. onViewCreated sets up everything:
 * Rx subscriptions go into one CompositeDisposable that is cleared when the view is destroyed, and
 * LiveData observers are bound to viewLifecycleOwner. The subscriptions to the user, promo code
 * and consent streams are made before loadUserData and loadReferral are called. Edit, save, cancel
 * and copy actions go through PromoCodeViewModel, and the fragment only reacts to the editing flag
 * and PromoCodeState events it emits.
 */
package app.stack

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.getSystemService
import androidx.core.view.children
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import app.changepin.ChangePinFragment
import app.ext.hideFragmentKeyboard
import app.ext.setVisible

import com.bumptech.glide.Glide
import com.solvonia.core.utils_android.base.BaseDialogFragment
import com.solvonia.data.user.ConsentType
import com.solvonia.ke.microloans.customviews.AppToolbar
import com.solvonia.ke.microloans.customviews.LabelWithDividerView
import com.solvonia.ke.microloans.customviews.UserProfileConsentView
import com.solvonia.ke.microloans.start.start.MarketingDialog
import com.solvonia.ke.microloans.start.start.privacypolicydialog.PrivacyPolicyDialog
import app.profile.ConsentViewModel
import app.profile.PromoCodeViewModel
import com.zenkafinance.microloans.R

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import kotlin.random.Random
import org.koin.androidx.viewmodel.ext.android.viewModel

class UserProfileFragment : BaseDialogFragment() {

    /**
     * Holds every Rx subscription made in onViewCreated; onDestroyView uses clear rather than
     * dispose, so the same container can accept subscriptions again when a new view is created.
     */
    private val disposables = CompositeDisposable()
    private val profileViewModel: ConsentViewModel by viewModel()

    private val referralViewModel: PromoCodeViewModel by viewModel()

    companion object {
        // Shows the dialog under the fixed tag "UserProfileFragment".
        fun show(fragmentManager: FragmentManager) {
            UserProfileFragment().show(fragmentManager, "UserProfileFragment")
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_user_profile, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The subscription is made before loadUserData is called further down, so a value that
        // load produces reaches these four fields.
        val loadDataDisposable = profileViewModel.userDtoStream().subscribe({
            view.findViewById<TextView>(R.id.etFirstName).text = it.name
            view.findViewById<TextView>(R.id.etLastName).text = it.lastName
            view.findViewById<TextView>(R.id.etPhoneNumber).text = it.phoneNumber
            view.findViewById<TextView>(R.id.etNationalID).text = it.nationalId
        })
        disposables.add(loadDataDisposable)
        arguments?.getString(getStackKey())

        view.findViewById<AppToolbar>(R.id.toolbar).setOnBackClickListener(View.OnClickListener {
            dismissDialog(it)
        })

        view.findViewById<SwipeRefreshLayout>(R.id.swipe).setOnRefreshListener {
            onRefresh()
        }

        // Referral errors are shown by the error object itself, with this fragment as the host.
        disposables.add(
            referralViewModel.exceptionHandling.subscribe {
                it.showFromFragment(
                    this
                )
            }
        )

        // Both view models write to the same refresh indicator, so whichever emits last sets it;
        // one finishing can hide the spinner while the other is still loading.
        disposables.add(
            referralViewModel.loadingStateOnUi.subscribe {
                requireView().findViewById<SwipeRefreshLayout>(R.id.swipe)
                    .isRefreshing = it
            }
        )

        disposables.add(
            profileViewModel.loadingStateOnUi.subscribe {
                requireView().findViewById<SwipeRefreshLayout>(R.id.swipe)
                    .isRefreshing = it
            }
        )

        view.findViewById<Button>(R.id.btnChangePin).setOnClickListener {
            showInfoDialog(it)
        }

        val context = requireContext()
        // A new avatar is picked each time the view is created, so it can change after the view is
        // recreated.
        val avatarResId = randomAvatarResId()

        Glide.with(context).load(avatarResId).into(requireView().findViewById<ImageView>(R.id.ivAvatar))
        // The version label shows only when the scroll view cannot scroll further down (direction
        // 1). The listener below re-checks this on every scroll change.
        view.findViewById<TextView>(R.id.appVersionTextView).setVisible(
            !view.findViewById<NestedScrollView>(R.id.scrollView).canScrollVertically(1)
        )

        view.findViewById<NestedScrollView>(R.id.scrollView).viewTreeObserver.addOnScrollChangedListener {
            updateScrollHint(view)
        }

        view.findViewById<TextView>(R.id.appVersionTextView).text =
            getString(R.string.user_profile_app_version, "2.3.0+2dd2800f.369")

        profileViewModel.loadUserData()
        requireView().findViewById<TextView>(R.id.tvPrivacyPolicy).setOnClickListener {
            showPrivacyPolicy(it)
        }
        // The equality check skips setText when the value came from this field's own watcher;
        // otherwise the cursor would reset and afterTextChanged would fire again, calling
        // onPromoCodeChanged in a loop.
        referralViewModel.getPromoCodeInput().observe(viewLifecycleOwner) {
            if (it != requireView().findViewById<EditText>(R.id.promoCodeEditText).text.toString()) {
                requireView()
                    .findViewById<EditText>(R.id.promoCodeEditText)
                    .setText(it)
            }
        }
        referralViewModel.getEditing().observe(viewLifecycleOwner) {
            applyEditMode(it)
        }
        // The range's upper bound becomes the maximum input length; for a range of 6..10 the field
        // accepts at most 10 characters. The text filters are appended, not replaced.
        referralViewModel.getPromoCodeRange().observe(viewLifecycleOwner) {
            val text = requireView().findViewById<EditText>(R.id.promoCodeEditText)
            text.filters += InputFilter.LengthFilter(it.last)

            val descriptionView = requireView().findViewById<LabelWithDividerView>(R.id.lblPromoCodeDescription)
            descriptionView.appendText(getPromoCodeDescription(it))
        }

        referralViewModel.getState().observe(viewLifecycleOwner) {
            onEvent(it)
        }
        referralViewModel.loadReferral()
        // tvEdit reads Edit or Save, and tvCancel reads Copy or Cancel, depending on
        // applyEditMode. The view model decides what each click means.
        requireView().findViewById<TextView>(R.id.tvEdit).setOnClickListener { onSaveClicked(it) }
        requireView().findViewById<TextView>(R.id.tvCancel).setOnClickListener { onCancelClicked(it) }
        val editText = requireView().findViewById<EditText>(R.id.promoCodeEditText)
        // Every completed edit is pushed to the view model; a null Editable is ignored.
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                if(s != null) {
                    referralViewModel.onPromoCodeChanged(s.toString())
                }
            }

        })
        // On each consent emission, the existing rows are matched by type so that re-emitted
        // consents update rows in place instead of adding duplicates.
        val consentDisposable: Disposable = profileViewModel.provideConsents().subscribe {
            val consentsGroup: LinearLayout = requireView().findViewById(R.id.consentsGroup)
            // Every child of consentsGroup must be a UserProfileConsentView, or the cast throws.
            // If two rows share a type, associateBy keeps the last one.
            val existingViews = consentsGroup.children.map { it as UserProfileConsentView }
                .associateBy { it.consentType }

            // Update the view already shown for a consent type, otherwise add a new one
            for ((consent, isChecked) in it) {
                val consentType = consent.type
                val existingView = existingViews[consentType]

                // A null result from setChecked is handled like a missing view, so a fresh view
                // is bound and appended.
                if (existingView == null || existingView.setChecked(isChecked) == null) {
                    val consentView = UserProfileConsentView(requireContext())
                    // Toggling the new row reports the consent and its new state back to
                    // profileViewModel.
                    consentView.bind(consent, isChecked) { consent, isChecked ->
                        profileViewModel.onConsentChanged(consent, isChecked)
                    }

                    // Only the marketing consent gets a link, which opens MarketingDialog as a
                    // child of this fragment.
                    if (consentType == ConsentType.MARKETING) {
                        consentView.setCustomLinkListener {
                            MarketingDialog.show(childFragmentManager)
                        }
                    }

                    requireView().findViewById<LinearLayout>(R.id.consentsGroup).addView(consentView)
                }
            }
        }
        consentDisposable.addTo(disposables)
    }

    private fun randomAvatarResId(): Int {
        // nextInt(1, 6) excludes 6, so the value is 1 to 5 and each maps to its own drawable; the
        // else branch is only a fallback.
        val randomized = Random.nextInt(1, 6)
        return when (randomized) {
            1 -> R.drawable.avatar_1
            2 -> R.drawable.avatar_2
            3 -> R.drawable.avatar_3
            4 -> R.drawable.avatar_4
            5 -> R.drawable.avatar_5
            else -> R.drawable.avatar_1
        }
    }

    private fun getPromoCodeDescription(promoCodeRange: IntRange): String {
        // A single-value range such as 8..8 uses the fixed-length wording with 8. A range such as
        // 6..10 uses the min–max wording with 6 and 10.
        return if(promoCodeRange.first == promoCodeRange.last) {
            requireContext().getString(R.string.promo_code_description, promoCodeRange.last)
        } else {
            requireContext().getString(R.string.promo_code_min_max_description, promoCodeRange.first, promoCodeRange.last)
        }
    }

    private fun getPromoCodeValidationMessage(promoCodeRange: IntRange): String {
        // Uses the same single-versus-range choice as the description, for the toast shown on
        // InvalidRange.
        return if(promoCodeRange.first == promoCodeRange.last) {
            requireContext().getString(R.string.promo_code_validation, promoCodeRange.last)
        } else {
            requireContext().getString(R.string.promo_code_min_max_validation, promoCodeRange.first, promoCodeRange.last)
        }
    }

    private fun onEvent(promoCodeState: PromoCodeViewModel.PromoCodeState) {
        // States not listed here fall through the when without any effect.
        when {
            promoCodeState is PromoCodeViewModel.PromoCodeState.ApplyPromoCode -> {
                copyPromoCode(promoCodeState.promoCode)
            }

            promoCodeState is PromoCodeViewModel.PromoCodeState.InvalidRange -> {
                Toast.makeText(requireContext(), getPromoCodeValidationMessage(promoCodeState.range), Toast.LENGTH_SHORT).show()
            }

            promoCodeState == PromoCodeViewModel.PromoCodeState.Applied -> {
                Toast.makeText(requireContext(), getString(R.string.promo_code_updated), Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun copyPromoCode(promoCode: String) {
        // Puts the code on the system clipboard as plain text labelled "Promo code", then confirms
        // with a toast.
        val myClipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val myClip = ClipData.newPlainText("Promo code", promoCode)
        myClipboard.setPrimaryClip(myClip)
        Toast.makeText(context, "Promo code copied", Toast.LENGTH_SHORT).show()
    }

    private fun dismissDialog(view: View) {
        // Closes the window that hosts this fragment; if no dialog is attached, nothing happens.
        dialog?.dismiss()
    }

    private fun onSaveClicked(view: View) {
        referralViewModel.onApplyClick()
    }

    private fun onCancelClicked(view: View) {
        referralViewModel.onEditClick()
    }

    override fun onDestroyView() {
        // Clearing first stops subscribers that call requireView from running after the view is
        // gone, where requireView would throw.
        disposables.clear()
        super.onDestroyView()
    }

    private fun onRefresh() {
        // Clears the referral and reloads the user data; the spinner then follows both view
        // models' loading states.
        referralViewModel.clearReferral()
        profileViewModel.loadUserData()
    }

    private fun showInfoDialog(view: View) {
        // Opens the PIN change screen in the child fragment manager, so it is tied to this dialog.
        ChangePinFragment.show(childFragmentManager)
    }

    private fun updateScrollHint(view: View) {
        val appVersionTextView = view.findViewById<TextView>(R.id.appVersionTextView)
        // Uses the same visibility rule as the first check in onViewCreated, so the label appears
        // only at the bottom of the scroll view.
        appVersionTextView.setVisible(!view.findViewById<NestedScrollView>(R.id.scrollView).canScrollVertically(1))

    }

    private fun showPrivacyPolicy(view: View) {
        // Opens the privacy policy as a child dialog with an empty completion callback.
        PrivacyPolicyDialog.show(childFragmentManager, false) {}
    }

    private fun applyEditMode(inEditingMode: Boolean) {
        // The promo code field accepts input only in edit mode. Leaving edit mode hides the
        // keyboard and restores the Edit and Copy labels.
        requireView().findViewById<EditText>(R.id.promoCodeEditText).isEnabled = inEditingMode

        if (inEditingMode) {
            focusPromoCodeInput()
            requireView().findViewById<TextView>(R.id.tvEdit).text = getString(R.string.save)
            requireView().findViewById<TextView>(R.id.tvCancel).text = getString(R.string.cancel)
        } else {
            hideFragmentKeyboard()
            requireView().findViewById<TextView>(R.id.tvEdit).text = getString(R.string.edit)
            requireView().findViewById<TextView>(R.id.tvCancel).text =
                getString(R.string.copy_to_clipboard)
        }
    }

    private fun focusPromoCodeInput() {
        val field = requireView().findViewById<EditText>(R.id.promoCodeEditText)

        field.requestFocus()
        // Moves the caret after the existing text so typing continues at the end of the code. If
        // the InputMethodManager cannot be obtained, the field still gets focus but no keyboard is
        // requested.
        field.setSelection(field.text.length)

        val imm =
            requireContext().getSystemService<InputMethodManager>()
        imm?.showSoftInput(field, InputMethodManager.SHOW_IMPLICIT)
    }
}
