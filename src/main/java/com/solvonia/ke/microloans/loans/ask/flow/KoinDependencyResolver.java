/*
 * Looks up a ContentFragmentManager through the Koin instance of the component it was built with,
 * passing on the stored qualifier and parameter supplier. The fragment builds one with itself, a
 * null qualifier and a supplier that wraps its activity.
 */
package com.solvonia.ke.microloans.loans.ask.flow;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import com.solvonia.core.utils_android.fragment.ContentFragmentManager;

public final class KoinDependencyResolver extends Lambda implements Function0 {

    final f1.b.c.c component;
    final f1.b.c.k.a qualifier;
    final Function0 parameters;

    public KoinDependencyResolver(f1.b.c.c component, f1.b.c.k.a qualifier, Function0 parameters) {
        super(0);
        this.component = component;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return this.component.getKoin().e().c().a(Reflection.getOrCreateKotlinClass(ContentFragmentManager.class), this.qualifier, this.parameters);
    }
}
