/*
 * Shows a dialog that cannot be cancelled, sized to most of the screen width. It holds a scrolling
 * web page of policy text, accept, close and scroll-to-bottom buttons, and a consent checkbox.
 * Input flows one way: clicks, checkbox changes and scroll changes go to the view model, which
 * answers through LiveData. The observers turn those answers into visibility, enabled state, a
 * programmatic scroll or dismissal. Whether acceptance is required comes from the fragment
 * arguments and is passed into the view model when Koin creates it. show() is the entry point: it
 * fills the arguments, stores the caller's callback and adds the dialog, after which onViewCreated
 * wires the views before it registers the observers.
 */
package com.solvonia.ke.microloans.start.start.privacypolicydialog

import android.content.res.Resources
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.RelativeLayout
import android.widget.TextView
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.zenkafinance.microloans.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * Arguments must be set before the view model is first read, because requireArguments() throws
 * IllegalStateException when there are none. show() sets them.
 */
class PrivacyPolicyDialog: DialogFragment() {
    /**
     * Evaluated once, on first read, which happens inside the view model's parameter block. When
     * the bundle lacks the key, getBoolean falls back to true, so the view model then receives
     * true.
     */
    private val requireAcceptance: Boolean by lazy {
        requireArguments().getBoolean(EXTRA_REQUIRE_ACCEPTANCE, true)
    }
    /**
     * Koin resolves this lazily through the fragment's ViewModelStore, so the instance outlives
     * configuration changes while the fragment's view is rebuilt. The first read happens in
     * initObservers. setupWebView and setupButtons only capture it inside lambdas that run later,
     * on a scroll or a click.
     */
    private val viewModel: PrivacyPolicyDialogViewModel by viewModel(parameters = {
        parametersOf(requireAcceptance)
    })
    /**
     * Set only by show() on the instance it creates; any other instance keeps this no-op. It is
     * called once per closeDialog emission, before the dialog is dismissed.
     */
    private var onAcceptedOrClosed: () -> Unit = {}

    /**
     * Runs from onViewCreated, after onCreateView has returned the layout, because every setup
     * step finds its views through requireView(), which throws while no view exists. The window
     * changes come first, then the web content and its scroll callback, then the click and checked
     * listeners.
     */
    private fun initView() {
        setupDialog()
        setupWebView()
        setupButtons()
    }

    /**
     * Each observer is bound to viewLifecycleOwner, so it stops receiving updates when the view is
     * destroyed and is registered again for each new view. Observers therefore never pile up on
     * the fragment's own lifecycle. Views are looked up again on every update rather than cached.
     */
    private fun initObservers() {
        viewModel.acceptButtonVisibility.observe(viewLifecycleOwner) {
            requireView().findViewById<Button>(R.id.acceptButton).visibility =
                when (it) {
                    true -> View.VISIBLE
                    else -> View.GONE
                }
        }

        // Enabled state is driven separately from visibility, so the accept button can be visible
        // yet disabled. The emitted value is assigned directly to isEnabled.
        viewModel.isAcceptButtonEnabled.observe(viewLifecycleOwner) {
            requireView().findViewById<Button>(R.id.acceptButton).isEnabled = it
        }

        // Uses the same mapping as the accept button, true to VISIBLE and anything else to GONE,
        // for the close button.
        viewModel.closeButtonVisibility.observe(viewLifecycleOwner) {
            requireView().findViewById<Button>(R.id.closeButton).visibility =
                when (it) {
                    true -> View.VISIBLE
                    else -> View.GONE
                }
        }

        // Whether this shortcut shows is up to the view model alone. The fragment only reports the
        // scroll position to it, through scrollChanged and scrollToBottomButtonClicked.
        viewModel.scrollToBottomButtonVisibility.observe(viewLifecycleOwner) {
            requireView().findViewById<Button>(R.id.scrollToBottomButton).visibility =
                when (it) {
                    true -> View.VISIBLE
                    else -> View.GONE
                }
        }

        // Targets the RelativeLayout with id privacyCheck, so the whole container around the
        // checkbox is hidden or shown, not the CheckBox alone.
        viewModel.privacyCheckboxVisibility.observe(viewLifecycleOwner) {
            requireView().findViewById<RelativeLayout>(R.id.privacyCheck).visibility =
                when (it) {
                    true -> View.VISIBLE
                    else -> View.GONE
                }
        }

        // The emitted value is ignored. Every emission that reaches this observer triggers one
        // programmatic scroll to the end of the content.
        viewModel.scrollToBottom.observe(viewLifecycleOwner) {
            scrollToBottom()
        }

        viewModel.closeDialog.observe(viewLifecycleOwner) {
            // Runs the caller's callback first, while the fragment is still attached, then
            // dismisses. dismissAllowingStateLoss still removes the dialog after the activity has
            // saved its state, where plain dismiss() would throw IllegalStateException.
            onAcceptedOrClosed()
            dismissAllowingStateLoss()
        }
    }

    /**
     * True only when the content can still move up but can no longer move down, meaning it has
     * left the top and reached the end. If the page fits inside the view, both checks are false,
     * so the result is false. At the very top of a long page, canScrollVertically(-1) is false, so
     * the result is false too. The WebView is looked up once per direction.
     */
    private fun isWebViewScrolledToBottom(): Boolean {
        return requireView().findViewById<CustomWebView>(R.id.webView)
            .canScrollVertically(SCROLL_DIRECTION_UP)
                && !requireView().findViewById<CustomWebView>(R.id.webView)
            .canScrollVertically(SCROLL_DIRECTION_DOWN)
    }

    /**
     * Called only from the scrollToBottom observer. When the offset actually changes, the WebView
     * fires onScrollChanged, which reports the new bottom state back to the view model through the
     * callback set in setupWebView.
     */
    private fun scrollToBottom() {
        // A running fling keeps applying its own offsets and could pull the page away from the
        // target. The synthetic tap halts it before the jump.
        requireView().findViewById<CustomWebView>(R.id.webView).stopScroll()
        // The target y is the total content height from computeVerticalScrollRange, which lies
        // past the last reachable offset by about the view's own height. For example, content 5000
        // px tall in a 1200 px view asks for 5000, while the end of the content sits at 3800.
        requireView().findViewById<CustomWebView>(R.id.webView).scrollTo(
            0,
            requireView().findViewById<CustomWebView>(R.id.webView).getVerticalScrollHeight()
        )
    }

    /**
     * Wires each control to exactly one view model call. The fragment keeps no field of its own
     * for acceptance or checkbox state.
     */
    private fun setupButtons() {
        // Lets links inside the privacyText TextView respond to taps. Without a movement method,
        // clickable spans in a TextView are drawn but not activated.
        requireView().findViewById<TextView>(R.id.privacyText).movementMethod = LinkMovementMethod.getInstance()
        
        requireView().findViewById<Button>(R.id.acceptButton).setOnClickListener {
            // Forwarded unchanged. Whether accepting leads to a closeDialog emission is decided in
            // the view model.
            viewModel.acceptButtonClicked()
        }

        requireView().findViewById<Button>(R.id.closeButton).setOnClickListener {
            viewModel.closeButtonClicked()
        }

        requireView().findViewById<Button>(R.id.scrollToBottomButton).setOnClickListener {
            // The bottom state is measured at click time and passed as isVisible, so the view
            // model learns whether the user is already at the end when asking to scroll.
            viewModel.scrollToBottomButtonClicked(
                isVisible = isWebViewScrolledToBottom()
            )
        }

        requireView().findViewById<CheckBox>(R.id.privacy_policy_cb).setOnCheckedChangeListener { checkbox, isChecked ->
            viewModel.privacyCheckboxClicked(isChecked)
        }
    }

    private fun setupDialog() {
        // Back presses and taps outside the dialog no longer dismiss it, so it closes only through
        // a closeDialog emission from the view model.
        isCancelable = false

        // Clears the window's default dialog background so that only the inflated layout draws.
        // The safe calls make this a no-op when there is no dialog, for example when the fragment
        // is hosted as a plain fragment.
        dialog?.window?.setBackgroundDrawable(null)
    }

    /**
     * Connects the WebView's scroll callback to the view model and loads the policy page from the
     * constants below; no URL is requested for the page itself.
     */
    private fun setupWebView() {
        requireView().findViewById<CustomWebView>(R.id.webView).apply {
            // Called on every scroll offset change, which can happen many times during one fling.
            // Each call reports whether the page now sits at its end, so the view model can react.
            this.onScrollChanged = {
                viewModel.scrollChanged(isWebViewScrolledToBottom())
            }

            // loadDataWithBaseURL takes the markup as is, while loadData would require characters
            // such as the '#' in the heading colour to be percent-encoded. The style block is
            // prepended so its rules apply to the markup that follows. UTF-8 matches the non-ASCII
            // quotes in the text. The null base URL makes relative links resolve against
            // about:blank.
            this.loadDataWithBaseURL(null,
                privacyPolicyHtmlStyle + privacyPolicyHtml,
                "text/html",
                "UTF-8",
                null
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // When shown as a dialog, container is null and the fragment attaches the returned view
        // itself, so it must not be attached here.
        return inflater.inflate(
            R.layout.dialog_fragment_privacy_policy,
            container,
            false
        )
    }

    override fun onStart() {
        // super.onStart() shows the dialog, so the sizing below applies to a window that is
        // already displayed.
        super.onStart()

        // Dialog takes 92.5% of the screen width.
        val width = (Resources.getSystem().displayMetrics.widthPixels * 0.925).toInt()
        // Only the width is fixed. WRAP_CONTENT lets the height follow the content.
        dialog?.window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)

        // Repeated on every start, after each show(), not only when the view is first created.
        dialog?.window?.setBackgroundDrawable(null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The views exist by now, so every requireView() lookup succeeds. Views are wired first
        // and observers second. Registering the first observer is what first reads viewModel, so
        // the view model and its requireAcceptance parameter come into being at that step.
        initView()
        initObservers()
    }

    /**
     * show() is the only place that sets the arguments and the callback together, so it is the
     * expected way to open the dialog.
     */
    companion object {
        /**
         * Bundle key for the acceptance flag, written by show() and read by requireAcceptance.
         */
        private const val EXTRA_REQUIRE_ACCEPTANCE = "EXTRA_REQUIRE_ACCEPTANCE"
        /**
         * Direction values for View.canScrollVertically: a negative value asks whether the content
         * can move toward its top, a positive one toward its bottom.
         */
        private const val SCROLL_DIRECTION_UP = -1
        private const val SCROLL_DIRECTION_DOWN = 1

        /**
         * Builds the dialog, stores the flag in its arguments and the callback on the instance,
         * adds it to fm and returns it, so the caller can keep a handle, for example to dismiss
         * it.
         */
        fun show(
            fm: FragmentManager,
            requireAcceptance: Boolean,
            onAcceptedOrClosed: () -> Unit
        ): DialogFragment {
            return PrivacyPolicyDialog().apply {
                // The flag goes into arguments, so the framework keeps it and requireAcceptance
                // can read it again if the fragment is re-created.
                arguments = bundleOf(
                    EXTRA_REQUIRE_ACCEPTANCE to requireAcceptance
                )
                // The callback is a plain field, not part of arguments. It is set before show() so
                // it is in place before any closeDialog emission.
                this.onAcceptedOrClosed = onAcceptedOrClosed
            }.also {
                // The tag is the literal text javaClass, not a class name, so findFragmentByTag
                // must use that exact string. show() commits its transaction asynchronously.
                it.show(fm, "javaClass")
            }
        }
    }
}

/**
 * Body markup of the policy page, built from string literals joined with +, which keeps it a
 * compile-time constant. It contains the privacy_text block and the nested ol lists that the style
 * block targets. setupWebView loads it after privacyPolicyHtmlStyle.
 */
private const val privacyPolicyHtml =
    "<div class=\"row\">\n" +
            "<div id=\"fws_61d44e6336eb6\" data-column-margin=\"default\" data-midnight=\"dark\" data-bg-mobile-hidden=\"\" class=\"wpb_row vc_row-fluid vc_row top-level standard_section \" style=\"padding-top: 0px; padding-bottom: 0px; \"><div class=\"row-bg-wrap\" data-bg-animation=\"none\" data-bg-overlay=\"false\"><div class=\"inner-wrap\"><div class=\"row-bg\" style=\"\"></div></div><div class=\"row-bg-overlay\"></div></div><div class=\"col span_12 dark left\">\n" +
            "<div class=\"vc_col-sm-12 wpb_column column_container vc_column_container col no-extra-padding instance-0\" data-t-w-inherits=\"default\" data-border-radius=\"none\" data-shadow=\"none\" data-border-animation=\"\" data-border-animation-delay=\"\" data-border-width=\"none\" data-border-style=\"solid\" data-border-color=\"\" data-bg-cover=\"\" data-padding-pos=\"all\" data-has-bg-color=\"false\" data-bg-color=\"\" data-bg-opacity=\"1\" data-hover-bg=\"\" data-hover-bg-opacity=\"1\" data-animation=\"\" data-delay=\"0\">\n" +
            "<div class=\"vc_column-inner\"><div class=\"column-bg-overlay-wrap\" data-bg-animation=\"none\"><div class=\"column-bg-overlay\"></div></div>\n" +
            "<div class=\"wpb_wrapper\">\n" +
            "<div class=\"privacy_text\"><b>To provide you with Lendora services, we need your consent to collect, process, and store your personal information.</b>\n" +
            "<p>&nbsp;</p> \n" +
            "Lendora needs access to some device permissions, including:\n" +
            "<p>&nbsp;</p> \n" +
            "<b>Manage calls</b><br>\n" +
            "We use and collect call data to link your account to your device securely and to help us prevent fraud." +
            "\n" +
            "<p>&nbsp;</p> \n" +
            "<b>SMS</b><br>\n" +
            "We use SMS data to understand your financial activity and to help us determine your eligibility for our services.\n" +
            "<p>&nbsp;</p> \n" +
            "<b>Contacts</b><br>\n" +
            "We use aspects of your phonebook data to help us prevent fraud and determine your eligibility for our service. Lendora will never use phonebook data to contact your friends or family. \n" +
            "<p>&nbsp;</p> \n" +
            "<b>Location</b><br>\n" +
            "We use and collect your location, device and usage data for research purposes and to help us prevent fraud." +
            "\n" +
            "<p>&nbsp;</p> \n" +
            "Please review our Privacy Policy for more details" +
            "\n" +
            "<p>&nbsp;</p>\n" +
            "</div>\n" +
            "<h2 style=\"color: #000000;text-align: center\" class=\"vc_custom_heading\">Privacy Policy</h2><div class=\"divider-wrap\" data-alignment=\"default\"></div>\n" +
            "<div class=\"wpb_text_column wpb_content_element \">\n" +
            "<div class=\"wpb_wrapper\">\n" +
            "<ol>\n" +
            "<li><b>Introduction</b>\n" +
            "<ol>\n" +
            "<li>Lendora is a digital credit provider specialized in consumer lending. Thanks to our Lendora App you can use our Services and apply for a consumer loans.</li>\n" +
            "<li>Lendora App greatly simplifies the process of obtaining a loan by allowing you to borrow amount according with internal credit policy that you qualify for, within the allowed limits. Lendora App is making it by using your data as contained in your device and Lendora’s App algorithms to identify you, verify your identity, assess your creditworthiness, credit risk, create a credit score for you and to comply with applicable laws, regulations, and rules, such as those relating to KYC (know-your-customer) and anti-money laundering requirements, also to analyze your behavior and to detect and prevent fraud and other illegal uses of our services.</li>\n" +
            "<li>This Policy explains what personal information we collect, how the data are shared and you can inform us to do not share certain information with a certain third parties.</li>\n" +
            "<li>Please read the following Policy. If you will have any questions feel free to contact us in accordance with the Policy procedures.</li>\n" +
            "</ol>\n" +
            "</li>\n" +
            "<li><b>Consent</b><br>\n" +
            "Please be informed that by downloading Lendora’s App you consent to the following:<br>\n" +
            "<i>“By downloading Lendora App, I hereby give consent to the collection and processing of my personal information for legitimate business purposes, included but not limited to determining my credit score and providing a loan.<br>\n" +
            "I hereby certify that all the provided information are true and correct to the best of my knowledge, and that I will immediately notify Lendora of any inaccuracies in the data provided.<br>\n" +
            "At the same time I authorize Lendora to verify and investigate the above statements and provided information. For this purpose, I consent to the processing of any personal information and records relating to me that might be obtained from third parties, including government agencies, employer, credit bureaus, business associates and other entities you may deem proper and sufficient in the conduct of the proper verification process.”</i></li>\n" +
            "<li><b>Definitions</b>\n" +
            "<ol>\n" +
            "<li><b>Compliance Obligations</b> means Lendora’s legal obligation in particular imposed by the local and international law, internal policies or procedures;</li>\n" +
            "<li><b>Consumer</b> means any natural person with its resident at territory of Republic of Kenya to which Lendora provides its products or services;</li>\n" +
            "<li><b>Consumer Information</b> means Consumer Personal Data, confidential information, tax information, information concerning the Consumer, Consumer’s transactions, use of Lendora’s products and services and history relation with Lendora;</li>\n" +
            "<li><b>Personal Data</b> means any information concerning the individual who can be identified, directly or indirectly, in particular by reference to an identifier such as a name, an identification number, location data, an online identifier or to one or more factors specific to the physical, physiological, genetic, mental, economic etc. whether recorder in a material form or not;</li>\n" +
            "<li><b>Policy</b> means this Privacy Policy of Lendora Holdings;</li>\n" +
            "<li><b>Sensitive Consumer Personal Data</b> means data revealing the natural person’s race, health status, ethnic social origin, conscience, belief, genetic data, biometric data, property details, marital status, family details including names of the person’s children, parents, spouse or spouses, sex or the sexual orientation;</li>\n" +
            "<li><b>Services</b> means services offered by Lendora in particular via Lendora App during the relation established between Lendora and the Customer;</li>\n" +
            "<li><b>Lendora-</b> means Lendora Holdings with its registered seat in Nairobi, Kenya, the register number PVT-0000000;</li>\n" +
            "<li><b>Lendora App-</b> means Lendora’s mobile application available on our site or hosted on the Google Play Store.</li>\n" +
            "<li><b>Lendora Group</b> mean capital group which Lendora is part.</li>\n" +
            "</ol>\n" +
            "</li>\n" +
            "<li><b>Consumer Information that we collect</b>\n" +
            "<ol>\n" +
            "<li>Your privacy and personal information is of utmost concern to us. We consider your privacy to be very important and would never share your personal information without your explicit consent and in any unlawful manner.</li>\n" +
            "<li>We use your personal data to provide our Services, improve the quality of Services and products offered, send notifications, offers and promotional materials, protect our rights and interests as well as the rights and interests of third parties, and comply with generally applicable laws.</li>\n" +
            "<li>We may collect, use and share Consumer Information. Consumer Information will be requested directly by Lendora or they may be collected from you directly, from the person acting on your behalf, from other relevant sources include non public and public available information and they may be combined or generated with other information available to Lendora or any Lendora’s members Group.</li>\n" +
            "<li>Please be informed that we may collect the following Consumer Information via our getaway https://endpoint.lendora.example:\n" +
            "<ol>\n" +
            "<li>information received directly from you;<br>\n" +
            "– provided by filling our registration forms which are integral part of using our Services via Lendora App;<br>\n" +
            "– provided during corresponding with us by chat, e-mail, phone, sms, ussd messages;<br>\n" +
            "– provided when you enter a competition, promotion, surveys and reporting any technical issues related to the Lendora App or our Services;<br>\n" +
            "– participate in discussion groups, when you use social media as facebook, Instagram,<br>\n" +
            "– communicate with us using the above-mentioned methods with any other reason then mentioned above;<br>\n" +
            "– including but not limited to your name, surname, address, e-mail address, phone number, mobile phone number, your ID data, password, financial or credit information, personal description or photography, employer name and address, date of birth, sex, marital status, employment status, work phone number, monthly income and expenses, content of your sms saved on your mobile, bank account number, transactions on bank accounts, description, signature, localization, contact list and any other information you would provide to us.</li>\n" +
            "<li>Information that we are collecting in regards to you and used devices:<br>\n" +
            "– concerning the technical details of the device through which you have opened our website or for which our Lendora App has been downloaded, including information of the kind of the devices (IMEI or serial number) that you use to connect with our website or Lendora App, data from internet service providers, IP address and we have also data about your login to your personal profile created in Lendora (which is equal to the mobile phone number), information about SIM card used in your device, mobile network information, operation system used by your device, the type of used browser, device location and time zone settings;<br>\n" +
            "– information stored on your device concerning contact list, call logs, SMS logs;<br>\n" +
            "– information of your use of Lendora’s App or your visits on our website including location data or weblogs.</li>\n" +
            "<li>localizations of your device. Please be advice that we can use GPS technology or other location services to determinate your localization during using Lendora App. We have to be sure that you are using Lendora App from the territory of Kenya and at the same it will allow us to prevent eventual frauds or improper use of our Services and to fulfill obligation arising from the anti-money laundering regulation.</li>\n" +
            "<li>information obtained from the third parties. Lendora has a right to cooperate with the external partners including but not limited to the credit reference bureaus, mobile network providers and collection agencies. We put our efforts to limit the number of such partners to the necessary minimum.</li>\n" +
            "<li>Lendora’s unique application numbers which are generated during installation or uninstallation of our Lendora App.</li>\n" +
            "</ol>\n" +
            "</li>\n" +
            "<li>Please be informed that we may from time to time send you push/sms notifications concerning marketing messages or other information related to our Services or transactions. You have the right to opt-out from receiving this type of notification at any time by sending an SMS to the number: +254200000000 with information you want to opt-out.</li>\n" +
            "<li>Moreover we gather some information automatically when you visit our website or you download Lendora App via our gateway https://endpoint.lendora.example. Please take into account that these kind of data are mostly collected by cookie files and tracking of navigation signals, they can includes also internet protocol (IP) address, browser type, internet service provider, referring and exit pages, operating system, clickstreams data, data and time stamp. Please note that we can also combine the collected data to other information that we already obtained in particular to provided analyses, security, content generation and marketing.</li>\n" +
            "<li>We are also using the analytics tools and software in order to develop and analyze use of our Lendora App and our services. We may use from time to time support of analytics companies and grand them access anonymous individual data to analyze and present the best solutions from user experience perspective how the offered Services are used.</li>\n" +
            "<li>Please be informed that we use a tool that allows us to make automatic decisions. Making decisions in an automated way is the ability to make decisions using technological tools without human involvement. We use the above technology to reduce the risk of making a mistake, lowering the risk of non-payment of a loan, and most importantly, it allows a credit decision to be made in a shorter period of time.</li>\n" +
            "<li>Decisions that are not fully automatic are those that may include the actions of our employees. For instance, before we grant you a loan, we will investigate your creditworthiness and in some cases we may perform additional phone verification, which takes place before making a credit decision.</li>\n" +
            "<li>When you will uninstall Lendora App, you can also withdraw your consents from accessing your Consumer Information in the future. However please note that we may keep and share stored Consumer Information even after when you uninstalled Lendora App for as long as necessary for the fulfillment of the purposes for which the Consumer Information was received or for the legitimate data controller purposes, exercise or defense of legal claims, statistics or as permitted by law.</li>\n" +
            "<li>Please be also informed that we can record our telephone conversations for training purposes, in connection with processing complaints, for evidentiary purposes, and to verify customer service transactions.</li>\n" +
            "</ol>\n" +
            "</li>\n" +
            "<li><b>Purposes of data collection</b>\n" +
            "<ol>\n" +
            "<li>Lendora collect Consumer Information including but not limited for the following purposes:<br>\n" +
            "– to verify your identity,<br>\n" +
            "– to assess credit risk,<br>\n" +
            "– to check our database for duplicate occurrences of your data (blacklist),<br>\n" +
            "– to comply with applicable laws, regulation, guidelines, rules such as those relating to “Know Your Customer” obligations,<br>\n" +
            "– to perform obligation concerning anti money laundering checks,<br>\n" +
            "– to detect, prevent frauds and any other illegal uses of the Services or Lendora App,<br>\n" +
            "– to process the transactions,<br>\n" +
            "– to provide you with personalized loans,<br>\n" +
            "– to disburse loans and collect payments related to the offered Services,<br>\n" +
            "– to build the credit models and perform credit scoring,<br>\n" +
            "– to analyze your behaviors,<br>\n" +
            "– to localize the technical issues with our Lendora App and Services,<br>\n" +
            "– to contact with you through distance communication channels like phones, sms, WhatsApp or e-mail messages,<br>\n" +
            "– to present you marketing content and promotional offers concerning our Services,<br>\n" +
            "– to check our database during logging to our Lendora App, whether used mobile phone number already exist in our database,<br>\n" +
            "– to analyze your behaviors,<br>\n" +
            "– to allow our partners to fulfill their obligations to you,<br>\n" +
            "– to allow us to fulfill our obligations to our partners.</li>\n" +
            "</ol>\n" +
            "</li>\n" +
            "<li><b>Sharing Consumer Information</b>\n" +
            "<ol>\n" +
            "<li>You will find here information concerning the sharing data process.</li>\n" +
            "<li>The information collected by us shall be used for the purposes indicated at Clause 5 of the Policy.</li>\n" +
            "<li>We may share Consumer Information with a limited number of our partners for research and development. We may also provide anonymous Consumer Information for our external partners for the purposes of compiling statistics relating to our users base, loan portfolio, analysis.</li>\n" +
            "<li>When you use our Lendora App and Services you agree that we may as it is necessary and appropriate share, transfer and disclose Consumer Information to the following recipients:<br>\n" +
            "– to members of Lendora Group for internal administrative purposes or for services necessary to make a credit decision, sub-contractors, service providers or agents of Lendora<br>\n" +
            "– any credit reference bureaus or agencies and any financial institutions in order to obtain information concerning credit references,<br>\n" +
            "– to persons acting on your behalf, payment recipients, beneficiaries, account nominees, intermediary, stock exchanges,<br>\n" +
            "– to any third party to whom we provide introductions or referrals;<br>\n" +
            "– to third party services providers which has concluded relevant contract with Lendora that support us in our business operations in particular in marketing, identification of your identity, fraud prevention, anti money laundering and transaction processing, specialized in analytical tools or providers of information search services, hosting and website development, risk assessment, debt recovery and customer service. We will share the data only when it is necessary to appropriate perform our legal obligations and the proper performance of the Services;<br>\n" +
            "– government official’s, law enforcement or other third parties, but only in relation to a formal requests, court order or a similar legal procedure or when we assume that the disclosure is necessary to comply with the law, prevent physical arms, financial losses, report suspected illegal activity or to investigate violations of our Services;<br>\n" +
            "– or any other legally permissible purposes.</li>\n" +
            "<li>We can transfer your personal data:<br>\n" +
            "– at any time when we are legally obliged to do; in particular we may disclose information about using our services and your visit to our websites and using Lendora App in order to ensure compliance with the law, when we can have reasonable suspicion that these disclosure is necessary to protect our rights, protect your safety or the safety of others, prevent and detecting fraud or responding to requests from state institutions;<br>\n" +
            "– when it is in connection with the personal identification, detection and prevention of fraud and protection against fraud and to reduce credit risk and prevention of money laundering activities and the financing of terrorist activities;<br>\n" +
            "– for credit reference bureaus and credit intermediaries, competent national authorities and non-governmental organizations, as well as other third parties to provide a full assessment of your creditworthiness;<br>\n" +
            "– when executing a direct debit or other payment due under the loan agreement you have entered into with you; then we may share your personal data with external suppliers providing payment processing services;<br>\n" +
            "– in the event of non-performance or improper performance of your obligations arising from concluded loan agreement, we may transfer data regarding your overdue liabilities to debt collection companies, credit reference bureaus and companies providing legal services.<br>\n" +
            "– we may submit your personal data to the analysts and service providers who provides web browsers services, who help us improve and optimize our application and/or website.<br>\n" +
            "– during sells all or part of our business, or transferring our receivables to a third party.</li>\n" +
            "<li>Your personal data will be processed, stored and transferred to third parties by the channels indicated in this Policy, in the agreements between you and Lendora, and in the consents granted by you.</li>\n" +
            "<li>We may search your data, information about you, your creditworthiness, your financial situation including your incomes and your debts, information about your employment, in credit references bureaus, publicly available sources, other suppliers providing such information.</li>\n" +
            "<li>We may associate any category of information with any other category of information and will treat the combined information as Consumer Information in accordance with this Policy for as long as it is combined.</li>\n" +
            "<li>You agree that Lendora shall not be liable for any loss or damage arising from or incidental to our use, collection, processing and sharing of information relating to you, and any action we have taken in relation to this section.</li>\n" +
            "</ol>\n" +
            "</li>\n" +
            "<li><b>Consumer obligations and rights</b>\n" +
            "<ol>\n" +
            "<li>Please be informed that you have right to:<br>\n" +
            "– request to correct your data or limit the processing of your personal data and,<br>\n" +
            "– request access to your personal data.</li>\n" +
            "<li>You agree to inform us promptly, and in any event, within 30 days, via e-mail: support@lendora.example or by calling to our customer care Infoline: +254 20 0000000 if there are any changes to your data supplied to us from time to time, and to respond promptly to any request from us.</li>\n" +
            "<li>Please note that when you fail to provide promptly Consumer Information that are necessary to use our Lendora App or Services or you withhold or withdraw any consents that are necessary to process, transfer or disclose your Consumer Information in accordance to the Clause 5, or we may have a suspicions regarding any illegal use of Lendora App or our Services or any fraud or any financial crime we may not be entitled to continue our Services and we reserve the right to terminate our relationship with you. We can also take actions that are necessary in accordance to our internal policies and Compliance Obligations. Moreover we can block, transfer or close your accounts where it is permitted under local law.</li>\n" +
            "<li>Where we have given you or where you have chosen a password or PIN that enables you to access certain parts of our Lendora App, you are responsible for keeping this password confidential. You are requested to not share a password or login with anyone.</li>\n" +
            "</ol>\n" +
            "</li>\n" +
            "<li><b>Data Controller</b>\n" +
            "<ol>\n" +
            "<li>Lendora is controller of your data. We respect your privacy and ensure protection of your personal data and the processing of your personal data in accordance with the law.</li>\n" +
            "<li>The data that we collect from you may be transferred to, and stored at, a destination outside Kenya. Thus, by submitting your Consumer Information you agree to this transfer, storing or processing of data.</li>\n" +
            "</ol>\n" +
            "</li>\n" +
            "<li><b>Retention</b>\n" +
            "<ol>\n" +
            "<li>We store your data for the time necessary to perform the loan agreement, perform our legitimate interests, in accordance with the statutory data retention period requirements.</li>\n" +
            "<li>Processing of the obtained data by the Lendora despite his/her request to delete the data is lawful, where this is needed in particular for Lendora to meet its legal obligation, for statistical purposes, or the establishment, exercise, or defense of legal claims.</li>\n" +
            "<li>Your data is processed to maintain your Lendora App account, we process this data for a period providing services to you by electronic means in accordance with the provisions of the Policy.</li>\n" +
            "<li>Your data regarding your identity, as well as the content of the concluded loan agreement and its performance, and data processing for assessing creditworthiness and credit risk will be kept for a period equal to the period of limitation of any resulting claims from the concluded loan agreement.</li>\n" +
            "<li>We process your data to send you the commercial information regarding Lendora’s products and Lendora’s partners until you object to their processing.</li>\n" +
            "<li>In terms of the basis of the processing of your data is your consent, we process your data that are covered by the consent to the moment of its withdrawal or expiry (if the consent has been limited by the term).</li>\n" +
            "</ol>\n" +
            "</li>\n" +
            "<li><b>Contact</b>\n" +
            "<ol>\n" +
            "<li>Please be advised that in regards to privacy point of contact you shall write an e-mail: support@lendora.example or you can call our Infoline: +254 20 0000000 (cost of the call is in line with your operator’s tariff).</li>\n" +
            "<li>Developer’s information: dev@lendora.example</li>\n" +
            "</ol>\n" +
            "</li>\n" +
            "<li><b>Final provisions</b>\n" +
            "<ol>\n" +
            "<li>We may update our Policy from time to time. Whenever we make a change, we will post the updated Policy at our website or Lendora App when you next start the Lendora App. We encourage you to check our Policy periodically. The new terms may be displayed on-screen and you may be required to read and accept them to continue your use of the App or the services.</li>\n" +
            "<li>This Privacy policy was last updated on <b>04th January 2022.</b></li>\n" +
            "</ol>\n" +
            "</li>\n" +
            "<li><b>Loans’ Rates and Fees</b>\n" +
            "<ol>\n" +
            "<li>Lendora issues loans that range between KES 500 to KES 42000 for terms that range between 1 day to 61 days. The interest varies from 12% to 46% of the loan principal. Late payment of loans attracts late payment interest of 1,2% of the loan principal. Lendora's terms and conditions apply.</li>\n" +
            "<li>Effective APR: varies between 146% and 352,8%.</li>\n" +
            "<li>Important: All interests and fees that may be charged by Lendora are not compounded nor accrue from day to day. Borrowers only pay back the loan principal and the fixed loan interest if the loan is paid on or before the due date; and if the loan is paid after the due date, loan principal, the fixed loan interest and the late payment interest, only. There are no hidden fees or interest or charges.</li>\n" +
            "</ol>\n" +
            "</li>\n" +
            "</ol>\n" +
            "<br>\n" +
            "<br>\n" +
            "<br>\n" +
            "</div>\n" +
            "</div>\n" +
            "</div>\n" +
            "</div>\n" +
            "</div>\n" +
            "</div></div>\n" +
            "</div>"

/**
 * CSS that setupWebView places ahead of the markup. It sets font sizes and left padding for the
 * heading, the lists and the privacy_text block, and the two ol rules combine. Every ol starts its
 * own item counter, and each direct li increments it. Nested items drop their default marker and
 * print counters(item, ".") followed by ". ", pulled 20 px left into the list padding. For
 * example, the second item of the list under the fourth top-level item shows 4.2., and a
 * third-level item under 4.4 shows 4.4.1.
 */
private const val privacyPolicyHtmlStyle =
    "<style>\n" +
            "        h2 {\n" +
            "            font-size: 18px;\n" +
            "        }\n" +
            "        ol {\n" +
            "            padding-left: 20px;\n" +
            "            font-size: 13px;\n" +
            "        }\n" +
            "        .privacy_text {\n" +
            "            padding-left: 20px;\n" +
            "            font-size: 13px;\n" +
            "        }\n" +
            "        ol {\n" +
            "            counter-reset: item;\n" +
            "        }\n" +
            "        \n" +
            "        ol > li {\n" +
            "            counter-increment: item;\n" +
            "        }\n" +
            "        \n" +
            "        ol ol > li {\n" +
            "            display: block;\n" +
            "        }\n" +
            "        \n" +
            "        ol ol > li:before {\n" +
            "            content: counters(item, \".\") \". \";\n" +
            "            margin-left: -20px;\n" +
            "        }\n" +
            "</style>"
