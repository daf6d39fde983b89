package com.solvonia.ke.microloans.loans.referral_program;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.os.BundleKt;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvonia.core.utils_android.base.BaseFullScreenDialog;
import com.solvonia.ke.microloans.ViewIds;
import com.solvonia.ke.microloans.customviews.AppToolbar;
import com.solvonia.ke.microloans.customviews.EmptyStateView;
import com.solvonia.ke.microloans.loans.invite.vm.InviteFriendViewModel;
import com.solvonia.ke.microloans.network.jsons.BonusTransaction;
import com.solvonia.ke.microloans.network.jsons.ReferralResponse;
import com.xwray.groupie.GroupAdapter;
import com.xwray.groupie.GroupieViewHolder;
import com.zenkafinance.microloans.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Metadata;
import kotlin.TuplesKt;
import kotlin.Unit;

@Metadata(
   d1 = {"\0J\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0010 \n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\u0002\b\u0004\u0018\0 \u001d2\u00020\u0001:\u0001\u001dB\u0005\u00a2\u0006\u0002\u0010\u0002J&\u0010\u0011\u001a\u0004\u0018\u00010\u00122\u0006\u0010\u0013\u001a\u00020\u00142\b\u0010\u0015\u001a\u0004\u0018\u00010\u00162\b\u0010\u0017\u001a\u0004\u0018\u00010\u0018H\u0016J\u001a\u0010\u0019\u001a\u00020\u001a2\u0006\u0010\u001b\u001a\u00020\u00122\b\u0010\u0017\u001a\u0004\u0018\u00010\u0018H\u0016J\b\u0010\u001c\u001a\u00020\u001aH\u0002R\u0014\u0010\u0003\u001a\b\u0012\u0004\u0012\u00020\u00050\u0004X\u0082\u0004\u00a2\u0006\u0002\n\0R\u001b\u0010\u0006\u001a\u00020\u00078BX\u0082\u0084\u0002\u00a2\u0006\f\n\u0004\b\n\u0010\u000b\u001a\u0004\b\b\u0010\tR\u001c\u0010\f\u001a\n\u0012\u0004\u0012\u00020\u000e\u0018\u00010\r8BX\u0082\u0004\u00a2\u0006\u0006\u001a\u0004\b\u000f\u0010\u0010\u00a8\u0006\u001e"},
   d2 = {"Lcom/solvonia/ke/microloans/loans/referral_program/ReferralHistoryFragment;", "Lcom/solvonia/core/utils_android/base/BaseFullScreenDialog;", "()V", "adapter", "Lcom/xwray/groupie/GroupAdapter;", "Lcom/xwray/groupie/GroupieViewHolder;", "inviteViewModel", "Lcom/solvonia/ke/microloans/loans/invite/vm/InviteFriendViewModel;", "getInviteViewModel", "()Lcom/solvonia/ke/microloans/loans/invite/vm/InviteFriendViewModel;", "inviteViewModel$delegate", "Lkotlin/Lazy;", "transactions", "", "Lcom/solvonia/ke/microloans/network/jsons/BonusTransaction;", "getTransactions", "()Ljava/util/List;", "onCreateView", "Landroid/view/View;", "inflater", "Landroid/view/LayoutInflater;", "container", "Landroid/view/ViewGroup;", "savedInstanceState", "Landroid/os/Bundle;", "onViewCreated", "", "view", "setupAdapter", "Companion", "app-2.1.6-null_wwwProdRelease"},
   mv = {1, 4, 1}
)
public final class ReferralHistoryFragment extends BaseFullScreenDialog {
   private final Lazy inviteViewModel$delegate = LazyKt.lazy(LazyThreadSafetyMode.NONE, new InviteViewModelLazyInitializer(this, null, null));
   private final GroupAdapter<GroupieViewHolder> adapter = new GroupAdapter<>();
   private HashMap _$_findViewCache;
   public static final ReferralHistoryFragment.Companion Companion = new ReferralHistoryFragment.Companion();

   private final InviteFriendViewModel getInviteViewModel() {
      Lazy delegate = this.inviteViewModel$delegate;
      return (InviteFriendViewModel)delegate.getValue();
   }

   private final List<BonusTransaction> getTransactions() {
      Bundle arguments = this.getArguments();
      ReferralResponse response = null;
      if(arguments != null) {
         response = (ReferralResponse)arguments.getParcelable("transactionHistoryReferralKey");
      }

      return response != null?response.getBonusTransactions():null;
   }

   private final void setupAdapter() {
      List<BonusTransaction> transactions = this.getTransactions();
      int count;
      if(transactions != null) {
         count = transactions.size();
      } else {
         count = 0;
      }

      if(count > 0) {
         RecyclerView recyclerView = (RecyclerView)this._$_findCachedViewById(ViewIds.recyclerView);
         recyclerView.setLayoutManager(new LinearLayoutManager(this.requireContext()));
         recyclerView = (RecyclerView)this._$_findCachedViewById(ViewIds.recyclerView);
         recyclerView.setAdapter(this.adapter);
         Iterable<BonusTransaction> items = this.getTransactions();
         if(items != null) {
            Iterator<BonusTransaction> iterator = items.iterator();

            while(iterator.hasNext()) {
               BonusTransaction transaction = iterator.next();
               this.adapter.add(new BonusTransactionItem(transaction));
            }
         }
      } else {
         EmptyStateView emptyState = (EmptyStateView)this._$_findCachedViewById(ViewIds.emptyState);
         emptyState.setVisibility(0);
         EmptyStateView emptyStateView = (EmptyStateView)this._$_findCachedViewById(ViewIds.emptyState);
         String text = this.getString(R.string.invite_more_friends);
         // Without any transactions the empty state offers to invite more friends
         emptyStateView.setAction(text, () -> {
            getInviteViewModel().inviteFriends(getActivity());
            return Unit.INSTANCE;
         });
      }

   }

   @Override
   public void _$_clearFindViewByIdCache() {
      HashMap cache = this._$_findViewCache;
      if(cache != null) {
         cache.clear();
      }

   }

   @Override
   public View _$_findCachedViewById(int id) {
      if(this._$_findViewCache == null) {
         this._$_findViewCache = new HashMap();
      }

      View cachedView = (View)this._$_findViewCache.get(Integer.valueOf(id));
      View result = cachedView;
      if(cachedView == null) {
         View root = this.getView();
         if(root == null) {
            return null;
         }

         result = root.findViewById(id);
         this._$_findViewCache.put(Integer.valueOf(id), result);
      }

      return result;
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      return inflater.inflate(R.layout.fragment_referral_history, container, false);
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      this._$_clearFindViewByIdCache();
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      ((AppToolbar)this._$_findCachedViewById(ViewIds.toolbar)).setOnBackClickListener(() -> {
         Dialog dialog = getDialog();
         if(dialog != null) {
            dialog.dismiss();
         }
         return Unit.INSTANCE;
      });
      this.setupAdapter();
   }

   public static final class Companion {
      private Companion() {
      }

      public final void showReferralHistory(FragmentManager fragmentManager, ReferralResponse response) {
         ReferralHistoryFragment fragment = new ReferralHistoryFragment();
         fragment.setArguments(BundleKt.bundleOf(TuplesKt.to("transactionHistoryReferralKey", response)));
         fragment.show(fragmentManager, "ReferralHistoryFragment");
      }
   }
}
