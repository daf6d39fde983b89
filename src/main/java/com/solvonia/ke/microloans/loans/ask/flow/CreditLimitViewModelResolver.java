/*
 * Supplies the CreditLimitViewModel for the ask-for-loan fragment. The fragment wraps this in a
 * lazy with no thread locking, so invoke runs only on the first getCreditLimitVm call in
 * onViewCreated, and later calls reuse that result.
 */
package com.solvonia.ke.microloans.loans.ask.flow;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.d0;

import com.solvonia.ke.microloans.loans.ask.vm.CreditLimitViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class CreditLimitViewModelResolver extends Lambda implements Function0 {
    final d0 owner;
    final f1.b.c.k.a qualifier;
    final Function0 parameters;

    public CreditLimitViewModelResolver(d0 owner, f1.b.c.k.a qualifier, Function0 parameters) {
        super(0);
        this.owner = owner;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }

    @Override // kotlin.jvm.functions.Function0
    public final ViewModel invoke() {
        Object viewModel = f1.b.b.a.e.a.a.a(this.owner, Reflection.getOrCreateKotlinClass(CreditLimitViewModel.class), this.qualifier, this.parameters);
        // The cast throws ClassCastException if the lookup returns anything that is not a
        // ViewModel.
        return (ViewModel) viewModel;
    }
}
