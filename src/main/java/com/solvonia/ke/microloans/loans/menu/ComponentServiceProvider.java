package com.solvonia.ke.microloans.loans.menu;

import android.content.ComponentCallbacks;

import ui.fragment.FragmentNavigator;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.android.ext.android.ComponentCallbackExtKt;
import org.koin.core.qualifier.Qualifier;

public final class ComponentServiceProvider extends Lambda implements Function0 {
    final ComponentCallbacks owner;
    final Function0 parameters;
    final Qualifier qualifier;
    
    @Override
    public final Object invoke() {
        ComponentCallbacks callbacks = owner;
        Qualifier qualifier = this.qualifier;
        Function0 parameters = this.parameters;
        // Looks up FragmentNavigator in the Koin root scope, so its lifetime follows the root
        // definition rather than the owner; the parameters function is evaluated only when this
        // runs.
        return ComponentCallbackExtKt.getKoin(callbacks).getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(FragmentNavigator.class), qualifier, parameters);
    }
    
    public ComponentServiceProvider(ComponentCallbacks owner, Qualifier qualifier, Function0 parameters) {
        // Arity 0 matches Function0.
        super(0);
        this.owner = owner;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }
}
