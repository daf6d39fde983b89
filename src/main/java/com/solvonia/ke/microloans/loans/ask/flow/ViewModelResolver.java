/*
 * Supplies the LoanSummaryViewModel that the fragment's getViewModel returns. It is held in a lazy
 * with no thread locking, so invoke runs only on the first getViewModel call, which onViewCreated
 * makes just before calling start().
 */
package com.solvonia.ke.microloans.loans.ask.flow;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.d0;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class ViewModelResolver extends Lambda implements Function0 {
    final d0 owner;
    final f1.b.c.k.a qualifier;
    final Function0 parameters;

    public ViewModelResolver(d0 owner, f1.b.c.k.a qualifier, Function0 parameters) {
        super(0);
        this.owner = owner;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }

    @Override // kotlin.jvm.functions.Function0
    public final ViewModel invoke() {
        Object viewModel = f1.b.b.a.e.a.a.a(this.owner, Reflection.getOrCreateKotlinClass(LoanSummaryViewModel.class), this.qualifier, this.parameters);
        // A result that is not a ViewModel fails here with ClassCastException.
        return (ViewModel) viewModel;
    }
}
