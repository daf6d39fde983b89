/*
 * Registers fragment-parameterised factories. PermissionsProvider is built as a
 * RuntimePermissionChecker for the passed fragment, with a resolved activity.
 * SmsPermissionViewModel forwards its own fragment through parametersOf when resolving
 * permissionsProvider, so it gets a checker bound to that same fragment.
 */
package app.injection.fragment

import aj.parametersOf
import androidx.fragment.app.Fragment
import app.permission.sms.SmsPermissionViewModel
import app.permissions.PermissionsProvider
import app.permissions.RuntimePermissionChecker
import zi.Module

internal object ModuleDefinition : (Module) -> Unit {
    override fun invoke(module: Module) {
        module.run {
            factory<PermissionsProvider> { (fragment: Fragment) ->
                RuntimePermissionChecker(fragment, activity = get())
            }
            factory { (fragment: Fragment) ->
                SmsPermissionViewModel(
                        rxUtils = get(),
                        permissionsProvider = get { parametersOf(fragment) }
                )
            }
        }
    }
}
