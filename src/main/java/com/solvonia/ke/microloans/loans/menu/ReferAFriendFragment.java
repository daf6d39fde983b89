package com.solvonia.ke.microloans.loans.menu;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvonia.core.utils_android.base.BaseFullScreenDialog;
import com.solvonia.ke.microloans.ViewIds;
import com.solvonia.ke.microloans.customviews.AppToolbar;
import com.solvonia.ke.microloans.invites.ReferralStats;
import com.solvonia.ke.microloans.user.profile.referral.ReferralViewModel;
import com.zenkafinance.microloans.R;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Metadata;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Metadata(d1 = "\0:\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\u0002\b\u0003\u0018\0 \u00162\u00020\u0001:\u0001\u0016B\u0005\u00a2\u0006\u0002\u0010\u0002J&\u0010\u000b\u001a\u0004\u0018\u00010\f2\u0006\u0010\r\u001a\u00020\u000e2\b\u0010\u000f\u001a\u0004\u0018\u00010\u00102\b\u0010\u0011\u001a\u0004\u0018\u00010\u0012H\u0016J\u001a\u0010\u0013\u001a\u00020\u00142\u0006\u0010\u0015\u001a\u00020\f2\b\u0010\u0011\u001a\u0004\u0018\u00010\u0012H\u0016R\u000e\u0010\u0003\u001a\u00020\u0004X\u0082\u0004\u00a2\u0006\u0002\n\0R\u001b\u0010\u0005\u001a\u00020\u00068FX\u0086\u0084\u0002\u00a2\u0006\f\n\u0004\b\t\u0010\n\u001a\u0004\b\u0007\u0010\b\u00a8\u0006\u0017", d2 = {"Lcom/solvonia/ke/microloans/loans/menu/ReferAFriendFragment;", "Lcom/solvonia/core/utils_android/base/BaseFullScreenDialog;", "()V", "disposables", "Lio/reactivex/disposables/CompositeDisposable;", "referralVM", "Lcom/solvonia/ke/microloans/user/profile/vm/ReferralViewModel;", "getReferralVM", "()Lcom/solvonia/ke/microloans/user/profile/vm/ReferralViewModel;", "referralVM$delegate", "Lkotlin/Lazy;", "onCreateView", "Landroid/view/View;", "inflater", "Landroid/view/LayoutInflater;", "container", "Landroid/view/ViewGroup;", "savedInstanceState", "Landroid/os/Bundle;", "onViewCreated", "", "view", "Companion", "app-2.1.6-null_wwwProdRelease"}, mv = {1, 4, 1})
public final class ReferAFriendFragment extends BaseFullScreenDialog {
    private final CompositeDisposable disposables = new CompositeDisposable();
    private final Lazy referralVMLazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, new ReferralViewModelProvider(this, null, null));
    private static final Companion Companion = new Companion(null);
    private HashMap _$_findViewCache;
    
    public final ReferralViewModel getReferralVM() {
        return (ReferralViewModel) referralVMLazy.getValue();
    }
    
    @Override
    @Nullable
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.referral_layout_new, container, false);
    }
    
    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final class DismissOnBack extends Lambda implements Function0 {
            DismissOnBack() {
                super(0);
            }

            @Override
            public Object invoke() {
                dismissDialog();
                return Unit.INSTANCE;
            }

            public final void dismissDialog() {
                Dialog dialog = ReferAFriendFragment.this.getDialog();
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        }
        ((AppToolbar) _$_findCachedViewById(ViewIds.toolbar)).setOnBackClickListener(new DismissOnBack());
        disposables.add(getReferralVM().getBooleanUpdates().subscribe(BooleanIgnoringConsumer.INSTANCE));
        disposables.add(getReferralVM().getReferralStats().subscribe(new Consumer<ReferralStats>() {
            @Override
            public final void accept(ReferralStats stats) {
                TextView friendsCountView = (TextView) ReferAFriendFragment.this._$_findCachedViewById(ViewIds.howManyFriendsTv);
                friendsCountView.setText(ReferAFriendFragment.this.getString(R.string.you_have_invited_friends,
                        Integer.valueOf(stats.getInvitedFriendsCount())));
                TextView bonusLoansView = (TextView) ReferAFriendFragment.this._$_findCachedViewById(ViewIds.howMuchBonusTv);
                bonusLoansView.setText(ReferAFriendFragment.this.getString(R.string.and_received_a_bonus_from_x_loans,
                        stats.getBonusLoans()));
                TextView remainingBonusView = (TextView) ReferAFriendFragment.this._$_findCachedViewById(ViewIds.remainingBonusAmountTv);
                remainingBonusView.setText(ReferAFriendFragment.this.getString(R.string.ksh_amount,
                        stats.getRemainingBonusAmount()));
                TextView receivedBonusView = (TextView) ReferAFriendFragment.this._$_findCachedViewById(ViewIds.receivedBonusAmountTv);
                receivedBonusView.setText(ReferAFriendFragment.this.getString(R.string.ksh_amount,
                        stats.getReceivedBonusAmount()));
            }
        }));
    }
    
    public ReferAFriendFragment() {
        super();
    }
    
    @Override
    public void onDestroyView() {
        disposables.clear();
        super.onDestroyView();
        _$_clearFindViewByIdCache();
    }
    
    @Override
    public void _$_clearFindViewByIdCache() {
        HashMap cache = this._$_findViewCache;
        if (cache != null) {
            cache.clear();
        }
    }
    
    @Override
    public View _$_findCachedViewById(int id) {
        if (_$_findViewCache == null) {
            _$_findViewCache = new HashMap();
        }
        View view = (View) _$_findViewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            _$_findViewCache.put(id, view);
        }
        return view;
    }
    
    public static final class Companion {
        
        private Companion() {
            super();
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
