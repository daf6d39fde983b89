/*
 * Hosts the Priledex chat screen in an activity driven by ChatSetupViewModel. onCreate sets the
 * layout, attaches the observers and calls start. Each setupData value then configures the
 * Priledex SDK with an identity, an error callback and metadata before the SDK's fragment goes
 * into the container. Loading and token values are forwarded to Priledex as they arrive, and
 * onPause and onResume call stop and resumePolling on the view model.
 */
package com.solvonia.chat

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.commit
import androidx.lifecycle.ViewModelLazy
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.androidx.viewmodel.factory.KoinViewModelFactory
import app.chat3.ChatSetupViewModel
import app.chat3.ChatSetupViewModel.AuthenticationType.RawOrAnonymous
import app.chat3.ChatSetupViewModel.AuthenticationType.JwtToken
import app.chat3.R
import priledex.Configuration
import priledex.ErrorCallback
import priledex.Identity
import priledex.Metadata
import priledex.Priledex

class PriledexChatActivity : AppCompatActivity() {

    /**
     * Resolves the view model through Koin's factory against the activity's viewModelStore, so it
     * is created on first access and survives configuration changes.
     */
    @OptIn(KoinInternalApi::class)
    private val viewModel: ChatSetupViewModel by ViewModelLazy(
        ChatSetupViewModel::class,
        { viewModelStore },
        { KoinViewModelFactory(ChatSetupViewModel::class, getKoinScope()) }
    )

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, PriledexChatActivity::class.java)
        }

        fun start(context: Context) {
            context.startActivity(createIntent(context))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_priledex_chat)

        setupViews()
        observeViewModel()

        // Runs on every onCreate, including after recreation, and only after the observers are
        // attached.
        viewModel.start()
    }

    override fun onPause() {
        super.onPause()
        viewModel.stop()
    }

    override fun onResume() {
        super.onResume()
        // onResume also follows the first onCreate, so resumePolling runs right after start when
        // the screen is first shown.
        viewModel.resumePolling()
    }

    private fun setupViews() {
    }

    private fun observeViewModel() {
        viewModel.setupData.observe(this) { data ->
            setupAndShowPriledexChat(data)
        }

        // Mask 6: the two trailing parameters use their defaults
        viewModel.loading.observe(this) { loading ->
            Priledex.setActive(loading)
        }

        viewModel.token.observe(this) {
            Priledex.enableNotifications(it)
        }
    }

    private fun setupAndShowPriledexChat(data: ChatSetupViewModel.PriledexChatSetupData) {
        // Runs first so the fragment is created only after setConfiguration and setMetadata have
        // run.
        configurePriledex(data)

        showChatFragment()
    }

    private fun configurePriledex(data: ChatSetupViewModel.PriledexChatSetupData) {
        val configuration = Configuration.build { builder: Configuration.Builder ->
            builder.instanceId(data.instanceId)
            builder.conversationInitReferral(null)
            // RawOrAnonymous maps to Anonymous and passes no credentials, while JwtToken passes
            // the phone number as both of the first two arguments, followed by its token.
            val identity: Identity = when (val authenticationType = data.authenticationType) {
                is RawOrAnonymous -> Identity.Anonymous
                is JwtToken -> Identity.Jwt(
                    data.phoneNumber,
                    data.phoneNumber,
                    authenticationType.token
                )
            }
            builder.identity(identity)
        }

        Priledex.setConfiguration(configuration)
        // The SDK reports an out-of-order chat here; its own screen shows the connection error.
        Priledex.errorCallback = ErrorCallback { status -> android.util.Log.w("PriledexChat", "chat error: $status") }

        val metadata = Metadata.build { builder: Metadata.Builder ->
            builder.firstName(data.firstName)
            builder.lastName(data.lastName)
            // The display name is set to the phone number, not to the first and last name.
            builder.name(data.phoneNumber)
            builder.phoneNumber(data.phoneNumber)
        }

        // Mask 6: the two trailing parameters use their defaults
        Priledex.setMetadata(metadata)
        viewModel.refresh()
    }

    private fun showChatFragment() {
        // replace drops whatever fragment is already in fragment_container, so a later setupData
        // value swaps in a new chat fragment instead of stacking a second one.
        supportFragmentManager.commit {
            val fragment = Priledex.createSupportFragment()
            this.replace(R.id.fragment_container, fragment)
        }
    }
}
