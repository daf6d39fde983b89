/*
 * Supplies the object that RateAppDialogFragment casts to PromptManager. The fragment builds this
 * with itself as callbacks and with a null qualifier and null parameters, and its unsynchronized
 * lazy calls invoke once, on the first getShouldPromptManager.
 */
package com.solvonia.ke.microloans.utils.rate_app;

import android.content.ComponentCallbacks;

import com.solvonia.ke.microloans.data.loans.SaveInfoAboutPrompt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class ShouldPromptManagerFactory extends Lambda implements Function0 {
    final ComponentCallbacks callbacks;
    final f1.b.c.k.a qualifier;
    final Function0 parameters;

    public ShouldPromptManagerFactory(ComponentCallbacks callbacks, f1.b.c.k.a qualifier, Function0 parameters) {
        super(0);
        this.callbacks = callbacks;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }

    @Override
    public final Object invoke() {
        ComponentCallbacks callbacks = this.callbacks;
        f1.b.c.k.a qualifier = this.qualifier;
        Function0 parameters = this.parameters;
        // The lookup starts from callbacks and is keyed by SaveInfoAboutPrompt's Kotlin class;
        // qualifier and parameters pass through unchanged.
        return f1.b.a.b.a.a.a(callbacks).e().c().a(Reflection.getOrCreateKotlinClass(SaveInfoAboutPrompt.class), qualifier, parameters);
    }
}
