package com.solvonia.ke.microloans.loans.details;

import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solvonia.ke.microloans.ViewIds;
import com.solvonia.ke.microloans.customviews.AppSeekBar;
import com.solvonia.ke.microloans.customviews.DetailsTextView;
import com.solvonia.ke.microloans.formatting.view.AmountFormatter;
import com.solvonia.ke.microloans.invites.LoanDetailsEvent;
import com.solvonia.ke.microloans.invites.SetTopUpAmount;
import com.solvonia.ke.microloans.invites.TopUpState;
import com.solvonia.ke.microloans.loans.details.vm.ActiveLoanDetails;
import com.solvonia.ke.microloans.loans.details.vm.LoanDetailsViewModel;
import com.solvonia.ke.microloans.loans.extend.JalsaRiaDialogFragment;
import com.solvonia.ke.microloans.loans.invite.vm.InviteFriendViewModel;
import com.solvonia.ke.microloans.loans.referral_explanation.MgmInstructionDialogFragment;
import com.solvonia.ke.microloans.loans.topup.vm.TopUpLoanViewModel;
import com.solvonia.ke.microloans.utils.rate_app.AppRateManager;
import com.solvonia.ke.microloans.utils_android.BaseFragmentWithZalleRix;
import com.zenkafinance.microloans.R;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Metadata;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Reflection;

import shared.core.base.utils_android.extensions.TextViewExtensions;
import shared.core.base.utils_android.extensions.ViewVisibility;
import shared.core.base.utils_android.mvvm.BaseViewModelImp;
import shared.core.base.utils_android.navigation.FragmentNavigation;

@Metadata(
    d1 = "\0`\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0010\b\n\u0002\b\u0003\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0010 \n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u0006\u0018\0 12\u00020\u0001:\u00011B\u0005\u00a2\u0006\u0002\u0010\u0002J\u000e\u0010\u001e\u001a\b\u0012\u0004\u0012\u00020 0\u001fH\u0016J\n\u0010!\u001a\u0004\u0018\u00010\"H\u0016J\u0010\u0010#\u001a\u00020$2\u0006\u0010%\u001a\u00020&H\u0002J\u0010\u0010'\u001a\u00020$2\u0006\u0010%\u001a\u00020&H\u0002J\b\u0010(\u001a\u00020$H\u0016J\b\u0010)\u001a\u00020$H\u0016J\u0010\u0010*\u001a\u00020$2\u0006\u0010+\u001a\u00020,H\u0016J\u001a\u0010-\u001a\u00020$2\u0006\u0010%\u001a\u00020&2\b\u0010.\u001a\u0004\u0018\u00010,H\u0016J\b\u0010/\u001a\u00020&H\u0016J\u0010\u00100\u001a\n\u0012\u0006\u0012\u0004\u0018\u00010&0\u001fH\u0016R\u001b\u0010\u0003\u001a\u00020\u00048BX\u0082\u0084\u0002\u00a2\u0006\f\n\u0004\b\u0007\u0010\b\u001a\u0004\b\u0005\u0010\u0006R\u001b\u0010\t\u001a\u00020\n8BX\u0082\u0084\u0002\u00a2\u0006\f\n\u0004\b\r\u0010\b\u001a\u0004\b\u000b\u0010\fR\u0014\u0010\u000e\u001a\u00020\u000fX\u0094D\u00a2\u0006\b\n\0\u001a\u0004\b\u0010\u0010\u0011R\u0010\u0010\u0012\u001a\u0004\u0018\u00010\u0013X\u0082\u000e\u00a2\u0006\u0002\n\0R\u001b\u0010\u0014\u001a\u00020\u00158BX\u0082\u0084\u0002\u00a2\u0006\f\n\u0004\b\u0018\u0010\b\u001a\u0004\b\u0016\u0010\u0017R\u001b\u0010\u0019\u001a\u00020\u001a8FX\u0086\u0084\u0002\u00a2\u0006\f\n\u0004\b\u001d\u0010\b\u001a\u0004\b\u001b\u0010\u001c\u00a8\u00062",
    d2 = {"Lcom/solvonia/ke/microloans/loans/details/LoanDetailsFragment;",
        "Lcom/solvonia/ke/microloans/utils_android/BaseFragmentWithZalleRix;", "()V", "appRateManager",
        "Lcom/solvonia/ke/microloans/utils/rate_app/AppRateManager;", "getAppRateManager",
        "()Lcom/solvonia/ke/microloans/utils/rate_app/AppRateManager;", "appRateManager$delegate", "Lkotlin/Lazy;",
        "inviteFriendViewModel", "Lcom/solvonia/ke/microloans/loans/invite/vm/InviteFriendViewModel;",
        "getInviteFriendViewModel", "()Lcom/solvonia/ke/microloans/loans/invite/vm/InviteFriendViewModel;",
        "inviteFriendViewModel$delegate", "layoutResourceId", "", "getLayoutResourceId", "()I", "topUpDisposable",
        "Lio/reactivex/disposables/Disposable;", "topUpLoanVM",
        "Lcom/solvonia/ke/microloans/loans/topup/vm/TopUpLoanViewModel;", "getTopUpLoanVM",
        "()Lcom/solvonia/ke/microloans/loans/topup/vm/TopUpLoanViewModel;", "topUpLoanVM$delegate", "viewModel",
        "Lcom/solvonia/ke/microloans/loans/details/vm/LoanDetailsViewModelImp;", "getViewModel",
        "()Lcom/solvonia/ke/microloans/loans/details/vm/LoanDetailsViewModelImp;", "viewModel$delegate",
        "getBaseViewModels", "", "Lcom/solvonia/core/utils_android/mvvm/BaseViewModelImp;", "getRefreshView",
        "Landroidx/swiperefreshlayout/widget/SwipeRefreshLayout;", "handleLoanDetails", "", "view",
        "Landroid/view/View;", "handleTopUp", "onDestroyView", "onResume", "onSaveInstanceState", "outState",
        "Landroid/os/Bundle;", "onViewCreated", "savedInstanceState", "provideExtensionView",
        "provideListOfViewsBlockedBeforeTransition", "Companion", "app-2.1.6-null_wwwProdRelease"},
    mv = {1, 4, 1})
public final class LoanDetailsFragment extends BaseFragmentWithZalleRix {
    private static final String RATE_KEY;
    private final int layoutResourceId;
    private final Lazy viewModelLazy;
    private final Lazy topUpLoanVMLazy;
    private final Lazy appRateManagerLazy;
    private final Lazy inviteFriendVMLazy;
    private Disposable topUpDisposable;
    private HashMap findViewCache;

    static {
        new LoanDetailsFragment.Companion(null);
        RATE_KEY = "rate_key";
    }

    public final LoanDetailsViewModel getViewModel() {
        return (LoanDetailsViewModel) this.viewModelLazy.getValue();
    }

    private final TopUpLoanViewModel getTopUpLoanVM() {
        return (TopUpLoanViewModel) this.topUpLoanVMLazy.getValue();
    }

    private final AppRateManager getAppRateManager() {
        return (AppRateManager) this.appRateManagerLazy.getValue();
    }

    private final InviteFriendViewModel getInviteFriendViewModel() {
        return (InviteFriendViewModel) this.inviteFriendVMLazy.getValue();
    }

    @Override
    public View _$_findCachedViewById(int viewId) {
        if (this.findViewCache == null) {
            this.findViewCache = new HashMap<>();
        }

        View cached = (View) this.findViewCache.get(viewId);
        if (cached == null) {
            View root = this.getView();
            if (root == null) {
                return null;
            }

            cached = root.findViewById(viewId);
            this.findViewCache.put(viewId, cached);
        }

        return cached;
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        HashMap cache = this.findViewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    public LoanDetailsFragment() {
        this.layoutResourceId = R.layout.fragment_loan_details;
        this.viewModelLazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, new Function0<Object>() {
            @Override
            public Object invoke() {
                return f1.b.b.a.e.a.a.a(LoanDetailsFragment.this, Reflection.getOrCreateKotlinClass(LoanDetailsViewModel.class), null, null);
            }
        });
        this.topUpLoanVMLazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, new Function0<Object>() {
            @Override
            public Object invoke() {
                return f1.b.b.a.e.a.a.a(LoanDetailsFragment.this, Reflection.getOrCreateKotlinClass(TopUpLoanViewModel.class), null, null);
            }
        });
        final Function0<f1.b.c.j.a> activityScopeProvider = new Function0<f1.b.c.j.a>() {
            @Override
            public f1.b.c.j.a invoke() {
                return f1.b.c.j.b.a(LoanDetailsFragment.this.requireActivity());
            }
        };
        this.appRateManagerLazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, new Function0<Object>() {
            @Override
            public Object invoke() {
                return f1.b.a.b.a.a.a(LoanDetailsFragment.this).e().c().a(Reflection.getOrCreateKotlinClass(AppRateManager.class), null, activityScopeProvider);
            }
        });
        this.inviteFriendVMLazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, new Function0<Object>() {
            @Override
            public Object invoke() {
                return f1.b.b.a.e.a.a.a(LoanDetailsFragment.this, Reflection.getOrCreateKotlinClass(InviteFriendViewModel.class), null, null);
            }
        });
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LinearLayout rootLinear = (LinearLayout) view.findViewById(ViewIds.rootLinear);
        // 4 is LayoutTransition.CHANGING
        rootLinear.getLayoutTransition().enableTransitionType(4);
        this.handleTopUp(view);
        this.handleLoanDetails(view);
        this.getCompositeDisposable().c(this.getInviteFriendViewModel().loadDetails().b(i0.a.k0.b.b()).a(i0.a.z.c.a.a()).a(new Consumer<LoanDetailsEvent>() {
            @Override
            public final void accept(LoanDetailsEvent loanDetailsEvent) {
            }
        }, new Consumer<Throwable>() {
            @Override
            public final void accept(Throwable throwable) {
                throwable.printStackTrace();
            }
        }));
        ((SwipeRefreshLayout) view.findViewById(ViewIds.loanDetailsRefreshLayout)).setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public final void onRefresh() {
                LoanDetailsFragment.this.getViewModel().refresh();
            }
        });
        ((Button) view.findViewById(ViewIds.inviteFriendButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                LoanDetailsFragment.this.getInviteFriendViewModel().inviteFriend(LoanDetailsFragment.this.getActivity());
            }
        });
        ((Button) view.findViewById(ViewIds.howDoesItWorkMgmButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                LoanDetailsFragment.this.getViewBlocker().block();
                FragmentNavigation.replaceFragment(LoanDetailsFragment.this.getContentFragmentManager(), new MgmInstructionDialogFragment(),
                        "loan_Details_stack", true, false, 8, null);
            }
        });
        ((ImageView) view.findViewById(ViewIds.profileButton)).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public final boolean onTouch(View v, MotionEvent event) {
                // 1 is MotionEvent.ACTION_UP
                if (event.getAction() == 1) {
                    int[] coords = new int[2];
                    v.getLocationOnScreen(coords);
                    int x = coords[0];
                    int y = coords[1];
                    LoanDetailsFragment.this.setExitTransition(new k.s.l());
                    LoanDetailsFragment.this.setEnterTransition(new k.s.l());
                }

                return true;
            }
        });
        ((Button) view.findViewById(ViewIds.repayLoanButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Does not call super, so nothing is saved.
    }

    @Override
    protected int getLayoutResourceId() {
        return this.layoutResourceId;
    }

    private void handleTopUp(final View view) {
        this.getCompositeDisposable().c(this.getTopUpLoanVM().state().c(new Consumer<TopUpState>() {
            @Override
            public final void accept(TopUpState topUpState) {
                RelativeLayout topUpLayout = (RelativeLayout) view.findViewById(ViewIds.topUpLayout);
                ViewVisibility.setVisible(topUpLayout, topUpState.getDetails().isTopUpAvailable());
                if (topUpState.getDetails().isTopUpAvailable()) {
                    if (topUpState.getDetails().getTopUp() != null) {
                        ((AppSeekBar) view.findViewById(ViewIds.topUpSeekBar)).setValues(topUpState.getSliderAmount(), (int) topUpState.getDetails().getTopUp().getMaxAmount());
                        TextView loanDetailsTopUpTotalCost = (TextView) view.findViewById(ViewIds.loanDetailsTopUpTotalCost);
                        loanDetailsTopUpTotalCost.setText(LoanDetailsFragment.this.getString(R.string.cost_placeholder_with_currency,
                                AmountFormatter.format(topUpState.getDetails().getTopUp().getTotalCost(), 0, 1, null)));
                        Disposable oldTopUpDisposable = LoanDetailsFragment.this.topUpDisposable;
                        if (oldTopUpDisposable != null) {
                            oldTopUpDisposable.dispose();
                        }

                        LoanDetailsFragment.this.topUpDisposable = ((AppSeekBar) view.findViewById(ViewIds.topUpSeekBar)).valueChanges().c(new Consumer<Integer>() {
                            @Override
                            public final void accept(Integer it) {
                                LoanDetailsFragment.this.getTopUpLoanVM().setAmount(new SetTopUpAmount(it.intValue()));
                            }
                        });
                    }
                }

                ((Button) view.findViewById(ViewIds.topUpApplyButton)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        LoanDetailsFragment.this.getTopUpLoanVM().applyTopUp(new SetTopUpAmount(((AppSeekBar) view.findViewById(ViewIds.topUpSeekBar)).getValue()));
                    }
                });
            }
        }));
    }

    @Override
    public void onResume() {
        super.onResume();
        Bundle extras = this.getArguments();
        if (extras != null && extras.getBoolean(RATE_KEY)) {
            AppRateManager appRateManager = this.getAppRateManager();
            FragmentManager childFragmentManager = this.getChildFragmentManager();
            appRateManager.showRateDialog(childFragmentManager);
            Bundle arguments = this.getArguments();
            if (arguments != null) {
                arguments.remove(RATE_KEY);
            }
        }
    }

    @Override
    public List<BaseViewModelImp> getBaseViewModels() {
        return CollectionsKt.listOf(new BaseViewModelImp[]{this.getViewModel(), this.getTopUpLoanVM(),
                this.getExtensionViewModel(), this.getLoanViewModel(), this.getInviteFriendViewModel()});
    }

    private void handleLoanDetails(final View view) {
        this.getCompositeDisposable().c(this.getViewModel().loanDetails().c(new Consumer<ActiveLoanDetails>() {
            @Override
            public final void accept(ActiveLoanDetails loan) {
                TextView titleValue = (TextView) view.findViewById(ViewIds.titleValue);
                titleValue.setText(LoanDetailsFragment.this.getString(R.string.cost_placeholder_with_currency, loan.getTotalOutstanding()));
                ((RelativeLayout) view.findViewById(ViewIds.extendLayout)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        JalsaRiaDialogFragment.Companion companion = JalsaRiaDialogFragment.Companion;
                        FragmentManager childFragmentManager = LoanDetailsFragment.this.getChildFragmentManager();
                        companion.show(childFragmentManager);
                    }
                });
                DetailsTextView.setValue((DetailsTextView) view.findViewById(ViewIds.upcomingRepaymentRepaymentAmount), loan.getUpcomingRepaymentAmount(), true, null, false, 12, null);
                DetailsTextView.setValue((DetailsTextView) view.findViewById(ViewIds.upcomingRepaymentRepaymentDate), loan.getUpcomingRepaymentDate(), false, null, false, 14, null);
                TextView upcomingRepaymentLowerTitle = (TextView) view.findViewById(ViewIds.upcomingRepaymentLowerTitle);
                TextViewExtensions.setHtmlText(upcomingRepaymentLowerTitle, R.string.upcoming_repayment_under_title);
                upcomingRepaymentLowerTitle.setMovementMethod(LinkMovementMethod.getInstance());
                TextView loanDetailsCurrentLoanValue = (TextView) view.findViewById(ViewIds.loanDetailsCurrentLoanValue);
                loanDetailsCurrentLoanValue.setText(LoanDetailsFragment.this.getString(R.string.cost_placeholder_with_currency, loan.getCurrentLoan()));
                DetailsTextView loanDetailsIssueDateDetail = (DetailsTextView) view.findViewById(ViewIds.loanDetailsIssueDateDetail);
                DetailsTextView.setValue(loanDetailsIssueDateDetail, loan.getIssueDate(), false, null, false, 14, null);
                DetailsTextView loanDetailsTotalAmountDetail = (DetailsTextView) view.findViewById(ViewIds.loanDetailsTotalAmountDetail);
                String totalOutstanding = LoanDetailsFragment.this.getString(R.string.cost_placeholder_with_currency, loan.getTotalOutstanding());
                DetailsTextView.setValue(loanDetailsTotalAmountDetail, totalOutstanding, false, null, false, 14, null);
                DetailsTextView.setValue((DetailsTextView) view.findViewById(ViewIds.loanDetailsPrinciple), loan.getPrinciple(), true, null, false, 12, null);
                DetailsTextView.setValue((DetailsTextView) view.findViewById(ViewIds.loanDetailsCommission), loan.getCommission(), true, null, false, 12, null);
                DetailsTextView.setValue((DetailsTextView) view.findViewById(ViewIds.loanDetailsInterestBalance), loan.getInterestBalance(), true, null, false, 12, null);
                TextView pastDue = (TextView) view.findViewById(ViewIds.pastDue);
                ViewVisibility.setVisible(pastDue, loan.isPastDue());
                DetailsTextView loanDetailsDueDate = (DetailsTextView) view.findViewById(ViewIds.loanDetailsDueDate);
                DetailsTextView.setValue(loanDetailsDueDate, loan.getDueDate(), false, null, false, 14, null);
                loanDetailsDueDate.setErrorColor(loan.isPastDue());
                DetailsTextView loanDetailsPenaltyBalance = (DetailsTextView) view.findViewById(ViewIds.loanDetailsPenaltyBalance);
                DetailsTextView.setValue(loanDetailsPenaltyBalance, loan.getPenaltyBalance(), true, null, false, 12, null);
                ViewVisibility.setVisible(loanDetailsPenaltyBalance, loan.hasPenalty());
                DetailsTextView loanDetailsExternalAgencyFee = (DetailsTextView) view.findViewById(ViewIds.loanDetailsExternalAgencyFee);
                DetailsTextView.setValue(loanDetailsExternalAgencyFee, String.valueOf((int) loan.getExternalAgencyFee()), true, null, false, 12, null);
                ViewVisibility.setVisible(loanDetailsExternalAgencyFee, loan.getExternalAgencyFee() > 0);
                DetailsTextView loanDetailsFees = (DetailsTextView) view.findViewById(ViewIds.loanDetailsFees);
                DetailsTextView.setValue(loanDetailsFees, loan.getFees(), true, null, false, 12, null);
                ViewVisibility.setVisible(loanDetailsFees, loan.hasFees());
                ((Button) view.findViewById(ViewIds.moreDetailsButton)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                    }
                });
            }
        }));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Disposable disposable = this.topUpDisposable;
        if (disposable != null) {
            disposable.dispose();
        }
        _$_clearFindViewByIdCache();
    }

    @Override
    public SwipeRefreshLayout getRefreshView() {
        View view = getView();
        return view != null ? (SwipeRefreshLayout) view.findViewById(ViewIds.loanDetailsRefreshLayout) : null;
    }

    @Override
    public List<View> provideListOfViewsBlockedBeforeTransition() {
        View[] views = new View[5];
        View view = getView();
        views[0] = view != null ? (ImageView) view.findViewById(ViewIds.profileButton) : null;
        View view1 = getView();
        views[1] = view1 != null ? (Button) view1.findViewById(ViewIds.moreDetailsButton) : null;
        View view2 = getView();
        views[2] = view2 != null ? (Button) view2.findViewById(ViewIds.howDoesItWorkMgmButton) : null;
        View view3 = getView();
        views[3] = view3 != null ? (Button) view3.findViewById(ViewIds.inviteFriendButton) : null;
        View view4 = getView();
        views[4] = view4 != null ? (Button) view4.findViewById(ViewIds.repayLoanButton) : null;
        return CollectionsKt.listOf(views);
    }

}
