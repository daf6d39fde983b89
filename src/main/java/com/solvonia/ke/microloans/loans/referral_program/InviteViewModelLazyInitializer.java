/*
 * Builds an InviteFriendViewModel on demand: the constructor stores the owner, qualifier and
 * parameters, and each invoke call passes them with the InviteFriendViewModel class to
 * f1.b.b.a.e.a.a.a.
 */
package com.solvonia.ke.microloans.loans.referral_program;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.d0;

import com.solvonia.ke.microloans.loans.invite.vm.InviteFriendViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class InviteViewModelLazyInitializer extends Lambda implements Function0 {
   final d0 owner;
   final f1.b.c.k.a qualifier;
   final Function0 parameters;

   public InviteViewModelLazyInitializer(d0 owner, f1.b.c.k.a qualifier, Function0 parameters) {
      // Arity 0 matches Function0, since invoke takes no arguments.
      super(0);
      this.owner = owner;
      this.qualifier = qualifier;
      this.parameters = parameters;
   }

   @Override
   public final ViewModel invoke() {
      // There is no caching here; ReferralHistoryFragment wraps this in an unsynchronized lazy, so
      // it runs once per fragment.
      return f1.b.b.a.e.a.a.a(this.owner, Reflection.getOrCreateKotlinClass(InviteFriendViewModel.class), this.qualifier, this.parameters);
   }
}
