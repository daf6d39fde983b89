package com.solvonia.chat

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.commit
import androidx.lifecycle.ViewModelLazy
import app.chat3.ChatSetupViewModel
import app.chat3.ChatSetupViewModel.AuthenticationType.DeviceIdAuth
import app.chat3.ChatSetupViewModel.AuthenticationType.JwtAuth
import app.chat3.R
import priledex.h_2
import priledex.i_2
import priledex.k_2
import priledex.l_2
import priledex.o_2
import priledex.p

class PriledexChatActivity : AppCompatActivity() {

    /**
     * Created on first access and kept in this activity's viewModelStore, so the same instance
     * survives configuration changes.
     */
    private val viewModel: ChatSetupViewModel by ViewModelLazy(
        ChatSetupViewModel::class,
        { viewModelStore },
        { ri.a.a(this, ChatSetupViewModel::class, null, null, null, li.a.a(this)) }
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

        // Views and observers are set up before start() so they are in place when it runs.
        setupViews()
        observeViewModel()

        viewModel.start()
    }

    override fun onPause() {
        super.onPause()
        viewModel.stop()
    }

    /**
     * onResume also runs right after onCreate, so resumePolling() follows start() on first launch,
     * and again after every onPause stop.
     */
    override fun onResume() {
        super.onResume()
        viewModel.resumePolling()
    }

    private fun setupViews() {
    }

    private fun observeViewModel() {
        // Every setupData emission reconfigures the chat and replaces its fragment.
        viewModel.setupData.observe(this) { data ->
            setupAndShowPriledexChat(data)
        }

        // Mask 6: the two trailing parameters use their defaults
        viewModel.loading.observe(this) { loading ->
            h_2.A(h_2.a_4, loading, null, null, 6, null)
        }

        viewModel.token.observe(this) {
            h_2.k(h_2.a_4, it, null, null, 6, null)
        }
    }

    private fun setupAndShowPriledexChat(data: ChatSetupViewModel.ChatSetupData) {
        configurePriledex(data)

        showChatFragment()
    }

    private fun configurePriledex(data: ChatSetupViewModel.ChatSetupData) {
        val configuration = l_2.a { builder: k_2.a ->
            builder.d(data.instanceId)
            builder.c(null)
            // The when is exhaustive over the two authentication types. JWT passes the phone
            // number twice, plus the token.
            val identity: i_2 = when (val authenticationType = data.authenticationType) {
                is DeviceIdAuth -> i_2.a.a
                is JwtAuth -> i_2.b_2(
                    data.phoneNumber,
                    data.phoneNumber,
                    authenticationType.token
                )
            }
            builder.b(identity)
        }

        // The configuration is applied before metadata is set and before showChatFragment requests
        // the fragment.
        h_2.a_4.w(configuration)

        val metadata = p.a { builder: o_2.a ->
            builder.b(data.firstName)
            builder.c(data.lastName)
            builder.d(data.phoneNumber)
            builder.e(data.phoneNumber)
        }

        // Mask 6: the two trailing parameters use their defaults
        h_2.y(h_2.a_4, metadata, null, null, 6, null)
        viewModel.refresh()
    }

    private fun showChatFragment() {
        supportFragmentManager.commit {
            val fragment = h_2.a_4.h()
            // replace removes whatever fragment is already in the container, so repeated setups do
            // not stack fragments.
            this.replace(R.id.fragment_container, fragment)
        }
    }
}
