/*
 * Defines the Koin module that builds the start screen's view models, the user-registration
 * interactor and the permission provider. Callers pass runtime values at lookup: a
 * FragmentActivity for the permission view model, the dialog itself for the permission dialog, and
 * a Boolean for the privacy policy dialog. Two permission lists exist: the provider checks six
 * permissions, while providePermissions adds READ_SMS and READ_CONTACTS for the dialog and the
 * named singleton.
 */
package com.solvonia.ke.microloans.start.start.di

import android.Manifest
import android.app.Activity
import androidx.fragment.app.FragmentActivity
import app.network.api.SecurityQuestionApi
import com.solvonia.ke.microloans.start.start.PermissionsDialog
import com.solvonia.ke.microloans.start.start.privacypolicydialog.PrivacyPolicyDialogViewModel
import com.solvonia.ke.microloans.start.start.vm.IsUserRegisteredInteractor
import com.solvonia.ke.microloans.start.start.vm.IsUserRegisteredInteractorImp
import com.solvonia.ke.microloans.start.start.vm.PermissionDialogViewModel
import com.solvonia.ke.microloans.start.start.vm.PermissionProvider
import com.solvonia.ke.microloans.start.start.vm.PermissionProviderImp
import com.solvonia.ke.microloans.start.start.vm.PermissionViewModelImp
import com.solvonia.ke.microloans.start.start.vm.StartFragmentViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit

const val PERMISSION_LIST = "PermissionList"

val startModule = module {

    // StartFragmentViewModel
    viewModel { StartFragmentViewModel(get(), get(), get()) }

    // Callers must supply the activity at lookup, and it is forwarded to the PermissionProvider
    // factory below.
    viewModel { (fragment: FragmentActivity) ->
        PermissionViewModelImp(
            permissionProvider = get {
                parametersOf(fragment)
            },
            rxUtils = get()
        )
    }

    // Must be resolved while the dialog is attached, because a null activity makes the cast throw;
    // the dialog also acts as the navigator.
    viewModel {(dialog : PermissionsDialog) ->
        PermissionDialogViewModel(
            permissionsLists = providePermissions(),
            context = dialog.activity as Activity,
            navigator = dialog,
            sharedPreferencesFacade = get()
        )
    }

    // The Boolean is passed straight through as requireAcceptance.
    viewModel { (forceDecline : Boolean)->
        PrivacyPolicyDialogViewModel(
            requireAcceptance = forceDecline,
            sharedPreferencesFacade = get()
        )
    }

    // A factory gives each lookup a new interactor, with a SecurityQuestionApi created from the
    // shared Retrofit instance.
    factory<IsUserRegisteredInteractor> {
        IsUserRegisteredInteractorImp(
            loginDataProvider = get(),
            api = get<Retrofit>().create(SecurityQuestionApi::class.java)
        )
    }

    // Reads the activity passed by the permission view model; this list has six entries and omits
    // READ_SMS and READ_CONTACTS.
    factory<PermissionProvider> { (activity: FragmentActivity) ->
        PermissionProviderImp(
            context = activity,
            listOfPermissions =
            listOf(
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.BLUETOOTH,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.GET_ACCOUNTS,
                Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.ACCESS_WIFI_STATE
            )
        )
    }

    // Built once and shared under the PermissionList qualifier; the dialog view model gets a
    // separate list from its own call.
    single(qualifier = named(PERMISSION_LIST)) {
        providePermissions()
    }
}

/**
 * Returns a new eight-entry list on every call.
 */
fun providePermissions(): List<String>{
    return listOf(
        Manifest.permission.READ_PHONE_STATE,
        Manifest.permission.BLUETOOTH,
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.GET_ACCOUNTS,
        Manifest.permission.ACCESS_NETWORK_STATE,
        Manifest.permission.ACCESS_WIFI_STATE,
        Manifest.permission.READ_SMS,
        Manifest.permission.READ_CONTACTS
    )
}
