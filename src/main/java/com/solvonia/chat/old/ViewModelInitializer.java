package com.solvonia.chat.old;

import androidx.lifecycle.a0;
import androidx.lifecycle.d0;

import com.solvonia.chat.PriledexChatViewModel;

import p0.k0.d.m;
import p0.k0.d.z;

/**
 * Resolves the PriledexChatViewModel scoped to the given owner. The qualifier and parameters are
 * passed through unchanged, and may be null.
 */
public final class ViewModelInitializer extends m implements p0.k0.c.a {

    public ViewModelInitializer(
        d0 owner,
        f1.b.c.k.a qualifier,
        p0.k0.c.a parameters
    ) {
        super( 0 );
        this.owner = owner;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }

    @Override
    public final a0 invoke() {
        return f1.b.b.a.e.a.a.a( this.owner, z.a( PriledexChatViewModel.class ), this.qualifier, this.parameters );
    }

    final d0 owner;
    final f1.b.c.k.a qualifier;
    final p0.k0.c.a parameters;

}
