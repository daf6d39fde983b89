/*
 * Runs a multi-page loan sign-up form: it keeps one mutable RegisterModelDto, fills its fields
 * from text inputs, spinners, security-question rows and consent toggles, and after every change
 * sends the whole object to prepareRegisterViewModel. That view model's streams then drive the UI:
 * whether the register button is enabled, the current progress step, whether the promo code is
 * blocked or shows a warning, and which permission is missing. The data view model supplies the
 * security questions, the spinner answer lists and the consents. registerViewModel is built from
 * the other two and submits the registration. Its success stream is subscribed in onResume and
 * leads to navigation. The READ_PHONE_STATE permission is handled through three dialogs and
 * callbacks that share request code 123.
 */
package com.solvonia.ke.microloans.start.register

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatSpinner
import androidx.core.widget.NestedScrollView
import androidx.core.widget.doAfterTextChanged
import app.chat3.openChat
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.jakewharton.rxbinding2.widget.textChanges
import com.solvonia.core.utils_android.base.BaseActivity
import com.solvonia.core.utils_android.mvvm.ViewModelContract
import com.solvonia.data.user.ConsentType
import com.solvonia.ke.microloans.customviews.AppToolbar
import com.solvonia.ke.microloans.customviews.ConsentView
import com.solvonia.ke.microloans.customviews.RegistrationProgress
import com.solvonia.ke.microloans.network.jsons.Consent
import com.solvonia.ke.microloans.start.register.vm.PrepareRegisterViewModel
import com.solvonia.ke.microloans.start.register.vm.PrepareRegisterViewModelImp
import com.solvonia.ke.microloans.start.register.vm.RegisterDataProviderVM
import com.solvonia.ke.microloans.start.register.vm.RegisterViewModel
import com.solvonia.ke.microloans.start.register.vm.RegisterViewModelImp
import com.solvonia.ke.microloans.start.register.vm.SecurityQuestionsProviderViewModel
import com.solvonia.ke.microloans.utils_android.BasePermissionFragment
import com.zenkafinance.microloans.R
import app.extend.isConsentGiven
import app.extend.setConsent
import app.dto.RegisterModelDto
import ui.dialog.ErrorDialogs
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import logging.ErrorLogger
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import permissions.PermissionChecker
import permissions.PermissionRequest
import app.endpoints.ViewIds
import androidx.transition.TransitionManager

class RegisterFragment : BasePermissionFragment() {

    override val layoutResourceId = R.layout.fragment_register

    /**
     * Hands all three view models to the base fragment as one list, so registerViewModel must be
     * declared before the lazy delegates it names are read.
     */
    override fun getBaseViewModels(): List<ViewModelContract> = listOf(
        registerViewModel,
        prepareRegisterViewModel,
        sequrityQuestionVm
    )


    val prepareRegisterViewModel: PrepareRegisterViewModel by viewModel<PrepareRegisterViewModelImp>()

    val sequrityQuestionVm: RegisterDataProviderVM by viewModel<SecurityQuestionsProviderViewModel>()

    /**
     * The parameters lambda reads the other two delegates, so resolving this view model first
     * creates the prepare and security-question view models and passes those same instances to it.
     */
    val registerViewModel: RegisterViewModel by viewModel<RegisterViewModelImp>(
        parameters = { parametersOf(prepareRegisterViewModel, sequrityQuestionVm) }
    )

    /**
     * This one instance is shared by every input handler: each one changes a field and then
     * resends the whole object. It is replaced wholesale when the zipped dto and consents arrive
     * in onViewCreated.
     */
    internal var registerDto = RegisterModelDto()

    /**
     * Each field subscription skips only the value present when it subscribes, so later
     * programmatic setText calls (see setUpView) still flow back into registerDto and the view
     * model.
     */
    private fun addTextChangesEvents(view: View) {
        val nameSub = view.findViewById<AppCompatEditText>(ViewIds.nameInput)
            .textChanges()
            .skipInitialValue()
            .subscribe {
                registerDto.name = it.toString()
                prepareRegisterViewModel.setRegisterModelDto(registerDto)
            }
        val surnameSub = view.findViewById<AppCompatEditText>(ViewIds.surnameInput)
            .textChanges()
            .skipInitialValue()
            .subscribe {
                registerDto.surname = it.toString()
                prepareRegisterViewModel.setRegisterModelDto(registerDto)
            }
        val idSub = view.findViewById<AppCompatEditText>(ViewIds.nationalIdInput)
            .textChanges()
            .skipInitialValue()
            .subscribe {
                registerDto.nationalId = it.toString()
                prepareRegisterViewModel.setRegisterModelDto(registerDto)
            }

        val pinSub = view.findViewById<AppCompatEditText>(ViewIds.pinInput)
            .textChanges()
            .skipInitialValue()
            .subscribe {
                registerDto.pin = it.toString()
                prepareRegisterViewModel.setRegisterModelDto(registerDto)
            }
        val promoSub = view.findViewById<AppCompatEditText>(ViewIds.promoCodeInput)
            .textChanges()
            .skipInitialValue()
            .subscribe {
                registerDto.promoCode = it.toString()
                prepareRegisterViewModel.setRegisterModelDto(registerDto)
            }
        val emailSub =
            view.findViewById<AppCompatEditText>(ViewIds.emailInput).textChanges().skipInitialValue().subscribe {
                registerDto.email = it.toString()
                prepareRegisterViewModel.setRegisterModelDto(registerDto)
            }
        // The six subscriptions live in the shared compositeDisposable with every other stream in
        // this fragment.
        compositeDisposable.addAll(
            nameSub,
            surnameSub,
            idSub,
            pinSub,
            promoSub,
            emailSub
        )
    }

    /**
     * The register button simply mirrors each boolean from isRegisterPossible; the safe-call means
     * a missing button is ignored rather than throwing.
     */
    private fun enableRegisterButtin(view: View) {
        compositeDisposable.add(prepareRegisterViewModel.isRegisterPossible().subscribe(
            { view.findViewById<Button>(ViewIds.registerButton)?.isEnabled = it },
            { ErrorLogger.log(it) }
        )
        )
    }

    /**
     * Pairs each security-question RadioButton with its answer EditText, in the order the
     * questions arrived.
     */
    val securityQuestionPairs: MutableList<Pair<RadioButton, EditText>> = mutableListOf()

    /**
     * Both the layout and the pair list are emptied once, before subscribing; every question of
     * each later emission is then appended as a radio button followed by its answer field.
     */
    private fun handleQuestionIncoming(layout: LinearLayout) {
        layout.removeAllViews()
        securityQuestionPairs.clear()

        compositeDisposable.add(
            sequrityQuestionVm.provideSecurityQuestions().subscribe(
                { questions ->
                    questions.forEach { question ->
                        val radioButton = RadioButton(requireContext()).apply { text = question.question }
                        val answerInput = EditText(requireContext())
                        layout.addView(radioButton)
                        layout.addView(answerInput)
                        // The buttons sit in a plain LinearLayout rather than a RadioGroup, so
                        // mutual exclusion comes only from walking this list in the click listener
                        // below.
                        securityQuestionPairs.add(radioButton to answerInput)
                        // Choosing a question (the others are unchecked) writes it and its answer into the request; typing writes the answer only for the chosen question.
                        radioButton.setOnClickListener { securityQuestionPairs.forEach { it.first.isChecked = it.first == radioButton }; registerDto.securityQuestion = question.question; registerDto.securityAnswer = answerInput.text.toString(); prepareRegisterViewModel.setRegisterModelDto(registerDto) }
                        answerInput.doAfterTextChanged { if (radioButton.isChecked) { registerDto.securityAnswer = it.toString(); prepareRegisterViewModel.setRegisterModelDto(registerDto) } }
                    }
                },
                { ErrorLogger.log(it) }
            )
        )
    }

    /**
     * The progress bar is set up with three steps, and each emitted step both moves it and decides
     * whether the next button works.
     */
    private fun initProgressChanger() {
        requireView().findViewById<RegistrationProgress>(ViewIds.registrationProgress)?.setup(3)

        compositeDisposable.add(
            prepareRegisterViewModel.provideStep()
                .subscribe({
                    requireView().findViewById<RegistrationProgress>(ViewIds.registrationProgress)
                        ?.setProgress(it)
                    // The next button is enabled only when the emitted step equals the bar's
                    // reported maximum; if the bar is absent the right side is null, the
                    // comparison is false and the button stays disabled.
                    requireView().findViewById<Button>(ViewIds.nextButton).isEnabled =
                        (it == requireView().findViewById<RegistrationProgress>(ViewIds.registrationProgress)?.getMaxValue())
                }, { ErrorLogger.log(it) })
        )
    }

    /**
     * Shows list in the spinner and calls onSelected only for real user picks of an entry in list;
     * isError is stored on the adapter and cleared on the first valid pick.
     */
    internal fun setUpSpinner(
        list: List<String>,
        spinner: AppCompatSpinner,
        isError: Boolean = false,
        onSelected: (String) -> Unit
    ) {
        val adapter =
            SpinnerAdapter(requireContext(), android.R.layout.simple_dropdown_item_1line, list)
        adapter.error = isError
        spinner.adapter = adapter

        val textView = spinner.findViewById<AppCompatEditText>(ViewIds.nameInput)
        var isFirstSelection = true
        // Selects index list.size, one past the last entry. For a three-item list that is position
        // 3, which the bounds check below never passes to onSelected.
        spinner.setSelection(list.size)

        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // the selection made while setting up the spinner is not a user choice
                if (isFirstSelection) {
                    isFirstSelection = false
                    return
                }
                // Example: with three answers, picking position 1 clears the error flag and
                // delivers list[1]; any position of 3 or more is ignored.
                if (position < list.size) {
                    adapter.error = false
                    onSelected(list[position])
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) = Unit
        }
    }

    /**
     * Copies the dto into the six inputs. Because the text-change subscriptions are already
     * active, each setText writes the same value back into registerDto and resends it.
     */
    private fun setUpView(view: View) {
        view.findViewById<AppCompatEditText>(ViewIds.nameInput).setText(registerDto.name)
        view.findViewById<AppCompatEditText>(ViewIds.surnameInput).setText(registerDto.surname)
        view.findViewById<AppCompatEditText>(ViewIds.nationalIdInput).setText(registerDto.nationalId)
        view.findViewById<AppCompatEditText>(ViewIds.pinInput).setText(registerDto.pin)
        view.findViewById<AppCompatEditText>(ViewIds.promoCodeInput).setText(registerDto.promoCode)
        view.findViewById<AppCompatEditText>(ViewIds.emailInput).setText(registerDto.email)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        prepareRegisterViewModel.provideRegisterDto()
    }

    /**
     * Subscriptions are set up in order so that the text-change listeners exist before the stored
     * dto is written into the inputs further down.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        enableRegisterButtin(view)
        setupPromoCodeWarning()

        val securityQuestionsList = view.findViewById<LinearLayout>(ViewIds.questionRadioGroup)

        handleQuestionIncoming(securityQuestionsList)

        view.findViewById<TextView>(ViewIds.infoText).visibility = View.VISIBLE

        initProgressChanger()

        requireView().findViewById<AppToolbar>(ViewIds.toolbar)
            .setOnRightTitleClickListener { requireContext().openChat() }
        (activity as BaseActivity).setupKeyboardHidingOutsideEditTexts(view)

        addTextChangesEvents(view)

        // While a registration runs, the progress bar is shown and the button disabled; the lambda
        // passed to register hides the bar and enables the button again.
        view.findViewById<Button>(ViewIds.registerButton)?.setOnClickListener {
            requireView().findViewById<ProgressBar>(ViewIds.registerProgressBar)?.visibility = View.VISIBLE
            registerViewModel.register {
                requireView().findViewById<ProgressBar>(ViewIds.registerProgressBar)?.visibility = View.GONE
                requireView().findViewById<Button>(ViewIds.registerButton)?.isEnabled = true
            }
            requireView().findViewById<Button>(ViewIds.registerButton)?.isEnabled = false
        }


        // On the first flipper page, back leaves the fragment by popping the back stack; on any
        // later page it animates to the previous page and shows the progress bar again, which the
        // next button hides.
        requireView().findViewById<AppToolbar>(ViewIds.toolbar).setOnBackClickListener {
            if (requireView().findViewById<ViewFlipper>(ViewIds.registerViewFlipper).displayedChild == 0) {
                fragmentManager?.popBackStack()
            } else {
                TransitionManager.beginDelayedTransition(view as ViewGroup)
                requireView().findViewById<ViewFlipper>(ViewIds.registerViewFlipper).showPrevious()
                requireView().findViewById<RegistrationProgress>(ViewIds.registrationProgress)?.visibility = View.VISIBLE
            }
        }

        // LinkMovementMethod makes links inside this text clickable.
        requireView().findViewById<TextView>(ViewIds.linkText).movementMethod =
            LinkMovementMethod.getInstance()

        // Every permission name reported missing is checked under request code 123; when granted,
        // the data request is retried through granted, and onRational explains the need first if
        // required.
        compositeDisposable.add(prepareRegisterViewModel.permissionLack.subscribe(
            { permission ->
                PermissionChecker.checkPermission(
                    this@RegisterFragment,
                    PermissionRequest(permission, 123),
                    granted,
                    onRational
                )
            }, { ErrorLogger.log(it) }
        ))

        // zipWith pairs the nth dto with the nth consent list, so the form is filled only after
        // both have emitted; the consents are dropped and only the dto is kept.
        val combineRegisterDtoLambda = { dto: RegisterModelDto, _: List<Consent> -> dto }

       compositeDisposable.add(
           prepareRegisterViewModel.provideRegisterDto().zipWith(
               sequrityQuestionVm.provideConsents(), combineRegisterDtoLambda
           ).subscribe({
               // The field is replaced before setUpView runs, so the text-change callbacks that
               // setText triggers write into this new dto and not the old one.
               this@RegisterFragment.registerDto = it
               setUpView(view)
           }, { ErrorLogger.log(it) })
       )


        // A blocked promo code disables its input; an unblocked one enables it.
        compositeDisposable.add(
            prepareRegisterViewModel.blockPromoCode().subscribe(
                { isBlocked ->
                    view.findViewById<AppCompatEditText>(ViewIds.promoCodeInput).isEnabled = !isBlocked
                }, { ErrorLogger.log(it) })
        )

        // Each answer model refills the education spinner; when the model flags an error, the
        // scroll view is moved to the spinner's y position so the field is in view.
        compositeDisposable.add(
            sequrityQuestionVm.provideEducationAnswers().subscribe({ model ->
                val list = model.answers
                val spinner = view.findViewById<AppCompatSpinner>(ViewIds.registerEducationLevelSpinner)
                setUpSpinner(list, spinner, model.error) {
                    registerDto.educationLevel = it
                    prepareRegisterViewModel.setRegisterModelDto(registerDto)
                }
                if(model.error) {
                    view.findViewById<NestedScrollView>(ViewIds.registerScrollView).smoothScrollTo(0, requireView().findViewById<AppCompatSpinner>(ViewIds.registerEducationLevelSpinner).y.toInt())
                }
            }, { ErrorLogger.log(it) })
        )

        compositeDisposable.add(
            sequrityQuestionVm.provideSourceIncomeAnswers().subscribe({
                val list = it.sourceAnswers
                val spinner = view.findViewById<AppCompatSpinner>(ViewIds.sourceOfIncomeSpinner)
                setUpSpinner(list, spinner, it.error) { sourceOfIncome ->
                    registerDto.sourceOfIncome = sourceOfIncome
                    prepareRegisterViewModel.setRegisterModelDto(registerDto)
                }
                if(it.error) {
                    view.findViewById<NestedScrollView>(ViewIds.registerScrollView)
                        .smoothScrollTo(0, requireView().findViewById<AppCompatSpinner>(ViewIds.sourceOfIncomeSpinner).y.toInt())
                }
            }, { ErrorLogger.log(it) })
        )

        // Income answers fill their spinner and mark it with the model's error flag; a pick sets
        // netMonthlyIncome and resends the dto.
        compositeDisposable.add(
            sequrityQuestionVm.provideIncomeAnswers().subscribe({ model ->
                val spinner = view.findViewById<AppCompatSpinner>(ViewIds.incomeSpinner)
                setUpSpinner(model.incomeAnswers, spinner, model.error) {
                    registerDto.netMonthlyIncome = it
                    prepareRegisterViewModel.setRegisterModelDto(registerDto)
                }
            }, { ErrorLogger.log(it) })
        )


        compositeDisposable.add(
            sequrityQuestionVm.provideImpactedByCoronavirusAnswers().subscribe({
                val list = it.impactedByCoronavirusAnswers
                val spinner = view.findViewById<AppCompatSpinner>(ViewIds.impactedByCoronavirusSpinner)
                // The chosen answer goes to ImpactedByCoronavirusSelectedHandler, which receives
                // this fragment; the dto is resent after that handler returns.
                setUpSpinner(list, spinner, it.error) { answer ->
                    ImpactedByCoronavirusSelectedHandler(this@RegisterFragment).invoke(answer)
                    prepareRegisterViewModel.setRegisterModelDto(registerDto)
                }
                if(it.error) {
                    view.findViewById<NestedScrollView>(ViewIds.registerScrollView).smoothScrollTo(0, requireView().findViewById<AppCompatSpinner>(ViewIds.impactedByCoronavirusSpinner).y.toInt())
                }
            }, { ErrorLogger.log(it) })
        )

        // Each consent emission clears the container and rebuilds one ConsentView per consent. Its
        // checked state is read from registerDto as it stands at that moment, and toggling it
        // updates the dto and resends it.
        sequrityQuestionVm.provideConsents()
            .subscribe {
                val container = view.findViewById<LinearLayout>(ViewIds.consentsContainer)
                container.removeAllViews()

                it.forEach { consent ->
                    val consentView = ConsentView(requireContext()).apply {
                        bind(
                            consent,
                            registerDto.isConsentGiven(consent)
                        ) { changedConsent: Consent, isChecked: Boolean ->
                            registerDto.setConsent(changedConsent, isChecked)
                            prepareRegisterViewModel.setRegisterModelDto(registerDto)
                        }
                        // Only marketing consents get a link handler; it opens the tapped link
                        // with a generic VIEW intent.
                        if (consent.type == ConsentType.MARKETING) {
                            setCustomLinkListener { link: String ->
                                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
                            }
                        }
                    }
                    container.addView(consentView)
                }
            }.addTo(compositeDisposable)

        // Moves the flipper forward one page with an animated transition and hides the progress
        // bar for the following pages.
        requireView().findViewById<Button>(ViewIds.nextButton).setOnClickListener {
            TransitionManager.beginDelayedTransition(view as ViewGroup)
            requireView().findViewById<ViewFlipper>(ViewIds.registerViewFlipper).showNext()
            requireView().findViewById<RegistrationProgress>(ViewIds.registrationProgress)?.visibility = View.GONE
        }
    }

    /**
     * Run when READ_PHONE_STATE is available, so that the view model can retry the data request
     * that needed it.
     */
    private val granted: (PermissionRequest) -> Unit = {
        prepareRegisterViewModel.askForData()
    }

    /**
     * Explains why the phone permission is needed; confirming asks for READ_PHONE_STATE again
     * under the same request code 123.
     */
    private val onRational: (PermissionRequest) -> Unit = {
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.why_we_need_phone_permission_dialog_title)
            .setMessage(R.string.permission_phone_state_explenation_why_we_need)
            .setPositiveButton(R.string.ok) { dialog, _ ->
                dialog.dismiss()
                PermissionChecker.requestPermission(
                    this@RegisterFragment,
                    Manifest.permission.READ_PHONE_STATE,
                    123
                )
            }
            .show()
    }

    /**
     * Shown after a denial. One button opens this app's system settings page, where the user can
     * grant the permission by hand; the other closes the activity.
     */
    private val onDenied: (PermissionRequest) -> Unit = {
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.permission_phone_denied_dialog_title)
            .setMessage(R.string.permission_phone_denied_dialog_message)
            .setPositiveButton(R.string.permission_phone_denied_dialog_button_go_to_setings) { dialog, _ ->
                dialog.dismiss()
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    .apply {
                        // A new-task flag is added, so the settings screen opens in its own task.
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        data = Uri.fromParts("package", requireActivity().packageName, null)
                    }
                startActivity(intent)
            }.setNegativeButton(R.string.permission_phone_dialog_denied_close_app_button) { dialog, _ ->
                dialog.dismiss()
                requireActivity().finish()
            }.show()
    }


    /**
     * The request code, permission names and results passed in are not forwarded; the checker is
     * always given READ_PHONE_STATE with code 123, together with the three callbacks.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        PermissionChecker.handlePermissionResult(
            this@RegisterFragment,
            PermissionRequest(Manifest.permission.READ_PHONE_STATE, 123),
            granted,
            onDenied,
            onRational
        )
    }

    /**
     * Shows the promo code error text while the view model reports the warning as visible and
     * removes it from the layout otherwise.
     */
    private fun setupPromoCodeWarning() {
        prepareRegisterViewModel.isPromoCodeWarningVisible()
            .subscribe { visible ->
                requireView().findViewById<TextView>(ViewIds.promoCodeError)
                    .visibility = if (visible) View.VISIBLE else View.GONE
            }
            .addTo(compositeDisposable)
    }

    /**
     * The success stream is resubscribed on every resume into navigationDisposable, kept apart
     * from the form subscriptions. Each result navigates from this fragment; an error shows a
     * dialog if a context is attached, then is logged and recorded in Crashlytics.
     */
    override fun onResume() {
        super.onResume()

        registerViewModel.registerSuccess.subscribeBy(
            onError = {
                context?.let { ErrorDialogs().showError(it) }
                ErrorLogger.log(it)
                FirebaseCrashlytics.getInstance().recordException(it)
            },
            onNext = {
                it.navigate(this)
            }
        ).addTo(navigationDisposable)
    }
}
