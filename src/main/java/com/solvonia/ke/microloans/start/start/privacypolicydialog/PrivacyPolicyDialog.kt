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

class PrivacyPolicyDialog: DialogFragment() {
    /**
     * A missing flag defaults to requiring acceptance. It is read lazily, when the view model is
     * first created, after the arguments are set.
     */
    private val requireAcceptance: Boolean by lazy {
        requireArguments().getBoolean(EXTRA_REQUIRE_ACCEPTANCE, true)
    }
    private val viewModel: PrivacyPolicyDialogViewModel by viewModel(parameters = {
        parametersOf(requireAcceptance)
    })
    private var onAcceptedOrClosed: () -> Unit = {}

    private fun initView() {
        setupDialog()
        setupWebView()
        setupButtons()
    }

    private fun initObservers() {
        viewModel.acceptButtonVisibility.observe(viewLifecycleOwner) {
            requireView().findViewById<Button>(R.id.acceptButton).visibility =
                when (it) {
                    true -> View.VISIBLE
                    else -> View.GONE
                }
        }

        viewModel.isAcceptButtonEnabled.observe(viewLifecycleOwner) {
            requireView().findViewById<Button>(R.id.acceptButton).isEnabled = it
        }

        viewModel.closeButtonVisibility.observe(viewLifecycleOwner) {
            requireView().findViewById<Button>(R.id.closeButton).visibility =
                when (it) {
                    true -> View.VISIBLE
                    else -> View.GONE
                }
        }

        viewModel.scrollToBottomButtonVisibility.observe(viewLifecycleOwner) {
            requireView().findViewById<Button>(R.id.scrollToBottomButton).visibility =
                when (it) {
                    true -> View.VISIBLE
                    else -> View.GONE
                }
        }

        viewModel.privacyCheckboxVisibility.observe(viewLifecycleOwner) {
            requireView().findViewById<RelativeLayout>(R.id.privacyCheck).visibility =
                when (it) {
                    true -> View.VISIBLE
                    else -> View.GONE
                }
        }

        viewModel.scrollToBottom.observe(viewLifecycleOwner) {
            scrollToBottom()
        }

        viewModel.closeDialog.observe(viewLifecycleOwner) {
            onAcceptedOrClosed()
            // Allowing state loss avoids an exception if the close event arrives after the
            // fragment's state has been saved.
            dismissAllowingStateLoss()
        }
    }

    /**
     * True only when the content can scroll up but not down, so a page short enough to need no
     * scrolling never counts as scrolled to the bottom.
     */
    private fun isWebViewScrolledToBottom(): Boolean {
        return requireView().findViewById<CustomWebView>(R.id.webView)
            .canScrollVertically(SCROLL_DIRECTION_UP)
                && !requireView().findViewById<CustomWebView>(R.id.webView)
            .canScrollVertically(SCROLL_DIRECTION_DOWN)
    }

    private fun scrollToBottom() {
        // The fling is halted first so it cannot keep moving the view after the jump.
        requireView().findViewById<CustomWebView>(R.id.webView).stopScroll()
        requireView().findViewById<CustomWebView>(R.id.webView).scrollTo(
            0,
            requireView().findViewById<CustomWebView>(R.id.webView).getVerticalScrollHeight()
        )
    }

    private fun setupButtons() {
        requireView().findViewById<TextView>(R.id.privacyText).movementMethod = LinkMovementMethod.getInstance()
        
        requireView().findViewById<Button>(R.id.acceptButton).setOnClickListener {
            viewModel.acceptButtonClicked()
        }

        requireView().findViewById<Button>(R.id.closeButton).setOnClickListener {
            viewModel.closeButtonClicked()
        }

        requireView().findViewById<Button>(R.id.scrollToBottomButton).setOnClickListener {
            viewModel.scrollToBottomButtonClicked(
                isScrolledToBottom = isWebViewScrolledToBottom()
            )
        }

        // This fires on any change of checked state, including setChecked calls from code.
        requireView().findViewById<CheckBox>(R.id.privacy_policy_cb).setOnCheckedChangeListener { checkbox, isChecked ->
            viewModel.privacyCheckboxClicked(isChecked)
        }
    }

    private fun setupDialog() {
        // Back presses and outside taps cannot dismiss the dialog, so closing goes through
        // closeDialog and onAcceptedOrClosed.
        isCancelable = false

        dialog?.window?.setBackgroundDrawable(null)
    }

    private fun setupWebView() {
        requireView().findViewById<CustomWebView>(R.id.webView).apply {
            this.onScrollChanged = {
                viewModel.scrollChanged(isWebViewScrolledToBottom())
            }

            // The style block is prepended so it comes before the policy markup in the same
            // document.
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
        return inflater.inflate(
            R.layout.dialog_fragment_privacy_policy,
            container,
            false
        )
    }

    override fun onStart() {
        super.onStart()

        // Dialog takes 92.5% of the screen width.
        val width = (Resources.getSystem().displayMetrics.widthPixels * 0.925).toInt()
        // This is set after super.onStart(), once the dialog window has been shown. For example, a
        // 1080 px wide screen gives 999 px.
        dialog?.window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)

        dialog?.window?.setBackgroundDrawable(null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView()
        initObservers()
    }

    companion object {
        private const val EXTRA_REQUIRE_ACCEPTANCE = "EXTRA_REQUIRE_ACCEPTANCE"
        private const val SCROLL_DIRECTION_UP = -1
        private const val SCROLL_DIRECTION_DOWN = 1

        fun show(
            fm: FragmentManager,
            requireAcceptance: Boolean,
            onAcceptedOrClosed: () -> Unit
        ): DialogFragment {
            return PrivacyPolicyDialog().apply {
                // Arguments are set before show() so requireArguments() succeeds when the view
                // model is built.
                arguments = bundleOf(
                    EXTRA_REQUIRE_ACCEPTANCE to requireAcceptance
                )
                this.onAcceptedOrClosed = onAcceptedOrClosed
            }.also {
                it.show(fm, "javaClass")
            }
        }
    }
}
