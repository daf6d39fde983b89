package core

import com.solvonia.core.utils_android.base.BaseActivity
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ui.fragment.FragmentNavigator

/** The app's Koin (App loads CoreModules' getModules()) hands the launcher activity its fragment navigator. */
@RunWith(RobolectricTestRunner::class)
class CoreModulesTest {
    @Test
    fun launcherActivityGetsItsFragmentNavigator() {
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val activity = Robolectric.buildActivity(
            Class.forName(launch.component!!.className).asSubclass(BaseActivity::class.java), launch
        ).create().get()
        assertNotNull(GlobalContext.get().get<FragmentNavigator> { parametersOf(activity) })
    }
}
