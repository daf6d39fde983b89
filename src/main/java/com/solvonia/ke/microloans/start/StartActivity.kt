/*
 * Hosts the start flow: on creation it forwards any Firebase dynamic link in the launching intent
 * to DeepLinkViewModel, starts the login data load and shows SplashFragment on a fresh launch.
 * Back from the phone verification screen relaunches the activity rather than popping it.
 */
package com.solvonia.ke.microloans.start

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.solvonia.core.utils_android.base.BaseActivity
import com.solvonia.core.utils_android.mvvm.ViewModelContract
import com.solvonia.ke.microloans.start.splash.SplashFragment
import com.zenkafinance.microloans.R
import deeplink.DeepLinkViewModel
import app.log.LogcatLogger
import ui.fragment.FragmentNavigator
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * Activity hosting the fragment container of the start flow.
 **/
internal class StartActivity : BaseActivity() {

    /**
     * Koin builds a StartViewModel but exposes it only through the StartScreenViewModel interface.
     */
    val startViewModel: StartScreenViewModel by viewModel<StartViewModel>()

    override val contentFragmentManager: FragmentNavigator by inject { parametersOf(this) }

    override val baseViewModels: List<ViewModelContract>
        get() = emptyList()

    val deepLinkViewModel: DeepLinkViewModel by inject()
    val logger = LogcatLogger()

    override fun onBackPressed() {
        // CLEAR_TOP with the default launch mode recreates this activity with a null bundle, so
        // onCreate shows the splash fragment again.
        if (supportFragmentManager.findFragmentByTag("PhoneVerificationFragmentTag") != null) {
            val intent = Intent(this, StartActivity::class.java)
            intent.flags =
                Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(intent)
        } else {
            super.onBackPressed()
        }
    }

    @SuppressLint("NewApi")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        // Read deeplink
        FirebaseDynamicLinks.getInstance()
            .getDynamicLink(intent)
            .addOnSuccessListener(this) { pendingDynamicLinkData ->

                if (pendingDynamicLinkData != null) {
                    // Both the link data and its URI may be null when the intent carries no
                    // dynamic link; the link is saved before it is handled.
                    pendingDynamicLinkData.link?.apply {
                        logger.log("START_ACT", this.toString())
                        deepLinkViewModel.saveDeepLink(this.toString())
                        deepLinkViewModel.handleDeepLink(this.toString())
                    }
                }
            }
            .addOnFailureListener(this) { e ->
                logger.log("START_ACT", e.message ?: "")
            }

        setContentView(R.layout.activity_start)

        startViewModel.loadData()

        // After recreation the fragment manager restores its own fragments, so replacing here
        // would discard them.
        if (savedInstanceState == null) {
            supportFragmentManager
                .beginTransaction()
                .replace(R.id.fragmentContainer, SplashFragment())
                .commit()
        }
    }

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, StartActivity::class.java)
            // NEW_TASK lets a non-activity context start this, and CLEAR_TASK, which needs it,
            // makes this the only activity in the task.
            intent.flags =
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            context.startActivity(intent)
        }
    }
}
