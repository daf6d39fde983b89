/*
 * Lazily resolves a ReferralViewModel through Koin, acting as a kotlin Lazy initializer.
 * ReferAFriendFragment passes itself with null qualifier and parameters, and the lookup runs only
 * on first access.
 */
package com.solvonia.ke.microloans.loans.menu;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelStoreOwner;

import com.solvonia.ke.microloans.user.profile.referral.ReferralViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.androidx.viewmodel.ext.android.ViewModelStoreOwnerExtKt;
import org.koin.core.qualifier.Qualifier;

public final class ReferralViewModelProvider extends Lambda implements Function0<ViewModel> {
    final ViewModelStoreOwner owner;
    final Function0 parameters;
    final Qualifier qualifier;
    
    @Override
    public final ViewModel invoke() {
        // The model comes from the owner's ViewModelStore, so its lifetime follows that store
        // rather than this provider.
        return ViewModelStoreOwnerExtKt.getViewModel(owner, Reflection.getOrCreateKotlinClass(ReferralViewModel.class), qualifier, parameters);
    }
    
    public ReferralViewModelProvider(ViewModelStoreOwner owner, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.owner = owner;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }
}
