/*
 * Builds the ZalleRixViewModel that BaseFragmentWithZalleRix uses both to record the selected
 * extension and to run the loan extension after confirmation.
 */
package com.solvonia.ke.microloans.utils_android;

import androidx.lifecycle.a0;
import androidx.lifecycle.d0;

import com.solvonia.ke.microloans.loans.extensions_list.vm.ZalleRixViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/**
 * Same as ExtendLoanVmProvider, but for ZalleRixViewModel. It runs once, on the first
 * getZalleRixVM read, outside any lock.
 */
public final class ZalleRixVmProvider extends Lambda implements Function0 {
    final d0 owner;
    final f1.b.c.k.a qualifier;
    final Function0 parameters;

    public ZalleRixVmProvider(d0 owner, f1.b.c.k.a qualifier, Function0 parameters) {
        super(0);
        this.owner = owner;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }

    @Override
    public final a0 invoke() {
        // The request is scoped to the owner and keyed by ZalleRixViewModel's Kotlin class; the
        // fragment passes a null qualifier and null parameters.
        return f1.b.b.a.e.a.a.a(this.owner, Reflection.getOrCreateKotlinClass(ZalleRixViewModel.class), this.qualifier, this.parameters);
    }
}
