/*
 * Gives fragments shared lifecycle handling: an injected view blocker, preferences, a qualified
 * permission list and two disposable holders. When the view is created, the window is set to pan
 * for the soft keyboard, and every view model from getBaseViewModels is wired to the optional
 * refresh view and to exception handling. Both subscriptions stay in compositeDisposable until
 * onDestroyView. navigationDisposable lives from onResume to onPause, alongside the view blocker's
 * own resume and pause calls. The permission helpers reduce the injected list to ungranted
 * entries, then use the rationale flag and a stored preference key to decide on PermissionsDialog.
 */
package com.solvonia.ke.microloans.utils_android

import android.app.Activity
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
import androidx.core.app.ActivityCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.solvonia.core.ui.CoreFragment
import com.solvonia.core.utils_android.base.BaseActivity
import com.solvonia.core.utils_android.fragment.ContentFragmentManager
import com.solvonia.core.utils_android.mvvm.BaseViewModel
import com.solvonia.core.utils_android.preferences.SharedPreferencesFacade
import com.solvonia.core.utils_android.view_blocker.BlockingViewListProvider
import com.solvonia.core.utils_android.view_blocker.TransitionViewBlocker
import com.solvonia.ke.microloans.start.start.PermissionsDialog
import com.zenkafinance.microloans.R
import io.reactivex.disposables.CompositeDisposable
import org.koin.android.ext.android.inject
import org.koin.core.qualifier.qualifier

abstract class BaseFragment : CoreFragment(), BlockingViewListProvider {
    val viewBlocker: TransitionViewBlocker by inject()

    val sharedPrefs: SharedPreferencesFacade by inject()

    val permissions: List<String> by inject(qualifier = qualifier("PermissionList"))

    abstract fun getBaseViewModels() : List<BaseViewModel>

    /**
     * Disposed in onDestroyView and replaced in onViewCreated, so a recreated view gets a fresh
     * holder.
     */
    var compositeDisposable: CompositeDisposable = CompositeDisposable()

    val contentFragmentManager: ContentFragmentManager by lazy {
        (requireActivity() as BaseActivity).contentFragmentManager
    }

    open fun getRefreshView() : SwipeRefreshLayout? = null

    /**
     * Only valid between onResume and onPause; anything added to it is dropped when the fragment
     * pauses.
     */
    var navigationDisposable: CompositeDisposable = CompositeDisposable()

    override fun onDestroyView() {
        super.onDestroyView()
        compositeDisposable.dispose()
    }

    override fun onPause() {
        navigationDisposable.dispose()
        viewBlocker.onPause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // A new instance is needed because onPause disposed the previous one.
        navigationDisposable = CompositeDisposable()
        viewBlocker.onResume(this)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        requireActivity().window.setSoftInputMode(
            SOFT_INPUT_ADJUST_PAN)

        compositeDisposable = CompositeDisposable()
        // Loading-state streams from every view model go into one call; when getRefreshView
        // returns null the emitted values are ignored by the safe call.
        val loadingViewModelEvents = getBaseViewModels().map { it.getLoadingStateOnUi() }
        compositeDisposable.c(i0.a.f.b(loadingViewModelEvents).c {
            getRefreshView()?.isRefreshing = it
        })

        // Each view model's exception stream gets its own entry, and every received item handles
        // itself against this fragment; the second lambda does nothing.
        getBaseViewModels().map { it.getExceptionHandling() }.forEach { exceptionHandlerEvents ->
            run {
                compositeDisposable.c(exceptionHandlerEvents.a(
                    { it.handle(this) },
                    { }
                ))
            }
        }

    }

    override fun provideListOfViewsBlockedBeforeTransition(): List<View?> {
        // Returns a one-element list whose element is null when there is no view or no
        // profileButton in it.
        return listOf(view?.findViewById(R.id.profileButton))
    }

    private fun isPermissionGranted(permission : String) : Boolean {
        return try {
            ActivityCompat.checkSelfPermission(
                requireContext(), permission) == PackageManager.PERMISSION_GRANTED
        } catch (throwable : Throwable) {
            false
        }
    }

    private fun removeDeniedToShowPermissions(permissionsArg: List<String>): List<String> {
        val permissions = mutableListOf<String>()
        permissionsArg.forEach {
            // Needs the fragment attached, since a null activity fails the cast; only permissions
            // with a rationale flag of true are kept.
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    activity as Activity,
                    it
                )
            ) {
                permissions.add(it)
            }
        }

        return permissions
    }

    /**
     * Return true if need to really show pop up. User could have rejected to show the pop up.
     */
    protected fun checkIfNeedsToPopPermissionDialog(): Boolean {
        val notGrantedPermissions = mutableListOf<String>()
        permissions.forEach {
            if (!isPermissionGranted(it)) {
                notGrantedPermissions.add(it)
            }
        }
        // Before the key exists, every ungranted permission counts; afterwards only those with a
        // rationale flag. Example: two ungranted, key present, rationale true for one, so one
        // remains, the dialog shows and true is returned.
        val permissionsToCheckForMoreRationale =
            if (sharedPrefs.exists("AskedForPermissionOnceKey")) removeDeniedToShowPermissions(
                notGrantedPermissions
            )
            else notGrantedPermissions
        if (permissionsToCheckForMoreRationale.isNotEmpty()) {
            PermissionsDialog.show(childFragmentManager)
            return true
        }
        return false
    }

    /**
     * Return true user rejected to show pop up.
     */
    protected fun checkIfUserDeniedToShowPermissionPopup(): Boolean {
        val notGrantedPermissions = mutableListOf<String>()
        permissions.forEach {
            if (!isPermissionGranted(it)) {
                notGrantedPermissions.add(it)
            }
        }
        notGrantedPermissions.forEach {
            // Returns true at the first ungranted permission without a rationale flag; when
            // everything is granted, the loop is skipped and false results.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(
                    activity as Activity,
                    it
                )
            ) {
                return true
            }
        }
        return false
    }

}
