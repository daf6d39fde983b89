/*
 * Connects view-model loading and error streams to the UI, decides whether to show a permissions
 * dialog, and attaches a view blocker while the fragment is resumed. Dependencies come lazily from
 * Koin. compositeDisposable lives from onViewCreated to onDestroyView, and navigationDisposable
 * lives from onResume to onPause. Subclasses supply their view models and, optionally, a
 * SwipeRefreshLayout.
 */
package com.solvonia.ke.microloans.utils_android

import android.app.Activity
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable
import org.koin.android.ext.android.getKoin
import org.koin.core.qualifier.named
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.solvonia.core.ui.BaseFragment
import com.solvonia.core.utils_android.base.BaseActivity
import com.solvonia.core.utils_android.mvvm.ViewModelContract
import com.solvonia.ke.microloans.start.start.PermissionsDialog
import com.zenkafinance.microloans.R
import ui.fragment.FragmentNavigator
import app.storage.PrefStore
import app.transition.ViewBlocker
import app.transition.ViewBlockingProvider

abstract class BasePermissionFragment : BaseFragment(), ViewBlockingProvider {

  open fun getRefreshView(): SwipeRefreshLayout? = null
  abstract fun getBaseViewModels(): List<ViewModelContract>

  val sharedPrefs: PrefStore by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
    getKoin().get<PrefStore>(PrefStore::class, null, null)
  }
  val permissions: List<String> by named("PermissionList").let { qualifier ->
    lazy(LazyThreadSafetyMode.SYNCHRONIZED) { getKoin().get<List<String>>(List::class, qualifier, null) }
  }

  val viewBlocker: ViewBlocker by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
    getKoin().get<ViewBlocker>(ViewBlocker::class, null, null)
  }
  var compositeDisposable: CompositeDisposable = CompositeDisposable()
  val contentFragmentManager: FragmentNavigator by lazy { (requireActivity() as BaseActivity).contentFragmentManager }
  var navigationDisposable: CompositeDisposable = CompositeDisposable()

  /**
   * Any exception from the check, such as requireContext failing when detached, counts as not
   * granted.
   */
  private fun isPermissionGranted(permission: String): Boolean = try {
    ContextCompat.checkSelfPermission(this.requireContext(), permission) == PackageManager.PERMISSION_GRANTED
  } catch (ignored: Throwable) {
    false
  }

  private fun removeDeniedToShowPermissions(
    permissions: List<String>
  ): List<String> {
    val filteredNotShown = mutableListOf<String>()
    permissions.map { permission ->
      if (ActivityCompat.shouldShowRequestPermissionRationale(activity as Activity, permission)) {
        filteredNotShown.add(permission)
      }
    }
    return filteredNotShown
  }

  /**
   * Returns true after showing the dialog when any counted permission is missing. For example,
   * with two missing permissions, an earlier ask, and a rationale for only one, one permission
   * counts and the dialog is shown.
   */
  protected fun checkIfNeedsToPopPermissionDialog(): Boolean {
    val didNotGrantPermission = permissions.mapNotNull { permission ->
      if (isPermissionGranted(permission).not()) permission else null
    }
    val didAskOnce = sharedPrefs.getBoolean("AskedForPermissionOnceKey")

    // once asked, only permissions whose rationale can still be shown count
    val notShownInPermissionPopup =
      if (didAskOnce) removeDeniedToShowPermissions(didNotGrantPermission) else didNotGrantPermission
    return if (notShownInPermissionPopup.isNotEmpty()) {
      PermissionsDialog.show(childFragmentManager)
      true
    } else false
  }

  /**
   * True when some missing permission has no rationale to show. The platform reports this both
   * before the first request and after a permanent denial.
   */
  protected fun checkIfUserDeniedToShowPermissionPopup(): Boolean {
    val didNotGrantPermission = permissions.mapNotNull { permission ->
      if (isPermissionGranted(permission).not()) permission else null
    }
    return didNotGrantPermission.mapNotNull { permission ->
      if (ActivityCompat.shouldShowRequestPermissionRationale(
          activity as Activity,
          permission
        ).not()
      ) permission else null
    }.isNotEmpty()
  }


  override fun onDestroyView() {
    super.onDestroyView()
    compositeDisposable.dispose()
  }

  override fun onPause() {
    // Subscriptions added to navigationDisposable only last while the fragment is resumed.
    // onResume creates a fresh container.
    navigationDisposable.dispose()
    viewBlocker.detach()
    super.onPause()
  }

  override fun onResume() {
    super.onResume()
    navigationDisposable = CompositeDisposable()
    viewBlocker.attach(this)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
    // A new container is needed because onDestroyView disposed the previous one, and a disposed
    // CompositeDisposable disposes anything added later.
    compositeDisposable = CompositeDisposable()

    // Loading flags from all view models share one stream, so the latest emission sets the refresh
    // indicator.
    val loading = Flowable.merge(getBaseViewModels().map { it.loadingStateOnUi })

    // listen for loading emissions and update our SwipeRefreshLayout accordingly
    compositeDisposable.add(loading.subscribe { getRefreshView()?.isRefreshing = it })

    val errors = getBaseViewModels().map { it.exceptionHandling }
    // Each error stream gets its own subscription, and the empty handler swallows stream failures.
    errors.forEach { e ->
      compositeDisposable.add(e.subscribe({ value -> value.showFromFragment(this) }, { }))
    }
  }


  /**
   * Only profileButton is blocked; if it is absent the list holds a null.
   */
  override fun provideListOfViewsBlockedBeforeTransition(): List<View?> = listOf(view?.findViewById(R.id.profileButton))

}
