package start

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import app.loan2.Clearable
import app.permission.rationale.PermissionRationale
import app.progress.RxUtils
import app.storage.PrefStore
import app.storage.SharedPrefsStore
import com.google.gson.Gson
import com.solvonia.ke.microloans.start.start.PermissionsDialog
import com.solvonia.ke.microloans.start.start.di.providePermissions
import com.solvonia.ke.microloans.start.start.di.startModule
import com.solvonia.ke.microloans.start.start.privacypolicydialog.PrivacyPolicyDialog
import com.solvonia.ke.microloans.start.start.vm.PermissionDialogViewModel
import com.solvonia.ke.microloans.start.start.vm.StartFragmentViewModel
import com.zenkafinance.microloans.R
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class StartScreenTest {

    private lateinit var prefs: PrefStore

    @Before
    fun setUp() {
        val context = RuntimeEnvironment.getApplication()
        prefs = SharedPrefsStore(context.getSharedPreferences("test", Context.MODE_PRIVATE), Gson())
        stopKoin()
        startKoin { modules(startModule, module { single { prefs } }) }
    }

    @After
    fun tearDown() = stopKoin()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun activity() = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    @Test
    fun startViewModelShowsThePolicyFirstThenChecksPermissions() {
        val rxUtils = object : RxUtils {
            override val observScheduler = Schedulers.trampoline()
            override val subscribeScheduler = Schedulers.trampoline()
            override fun errorDialogFor(throwable: Throwable): PermissionRationale = error("unused")
        }
        val clearable = object : Clearable {
            override fun clearData() = Completable.complete()
        }
        var checks = 0
        val vm = StartFragmentViewModel(rxUtils, clearable, prefs)
        val owner = activity()
        vm.checkPermissionsDialog.observe(owner) { checks++ }
        assertEquals(true, vm.privacyPolicyDialogVisibility.value)
        assertEquals(0, checks)
        vm.privacyPolicyDialogAccepted()
        assertEquals(false, vm.privacyPolicyDialogVisibility.value)
        assertEquals(1, checks)

        prefs.putBoolean2(true, "PRIVACY_POLICY_ACCEPTED")
        val again = StartFragmentViewModel(rxUtils, clearable, prefs)
        again.checkPermissionsDialog.observe(owner) { checks++ }
        assertEquals(false, again.privacyPolicyDialogVisibility.value)
        assertEquals(2, checks)
    }

    @Test
    fun permissionsDialogAsksThenShowsTheRationaleOnDenial() {
        val activity = activity()
        PermissionsDialog.show(activity.supportFragmentManager)
        idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag("PermissionsDialog") as PermissionsDialog
        (dialog.dialog as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(prefs.getBoolean(PermissionDialogViewModel.PERMISSION_ASK_KEY))
        val asked = shadowOf(activity).lastRequestedPermission
        assertNotNull(asked)
        assertEquals(providePermissions(), asked.requestedPermissions.toList())

        // Denied: the rationale shows; once read, nothing more can be asked (no rationale left), so
        // the dialog closes.
        @Suppress("DEPRECATION")
        dialog.onRequestPermissionsResult(
            PermissionDialogViewModel.PERMISSION_REQUEST_CODE,
            asked.requestedPermissions,
            IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_DENIED }
        )
        idle()
        val rationale = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(rationale.isShowing)
        rationale.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertNull(activity.supportFragmentManager.findFragmentByTag("PermissionsDialog"))
    }

    @Test
    fun grantedPermissionsCloseTheDialog() {
        val activity = activity()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*providePermissions().toTypedArray())
        PermissionsDialog.show(activity.supportFragmentManager)
        idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag("PermissionsDialog") as PermissionsDialog
        (dialog.dialog as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertNull(shadowOf(activity).lastRequestedPermission)
        assertNull(activity.supportFragmentManager.findFragmentByTag("PermissionsDialog"))
        assertTrue(Manifest.permission.READ_SMS in providePermissions())
    }
}
