package com.solvonia.ke.microloans.loans.ask.flow;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.solvonia.core.livedata.LiveEvent;
import com.solvonia.ke.microloans.ViewIds;
import com.solvonia.ke.microloans.customviews.AppToolbar;
import com.solvonia.ke.microloans.loans.ask.PageChangeListener;
import com.solvonia.ke.microloans.loans.ask.vm.CreditLimitViewModel;
import com.solvonia.ke.microloans.loans.no_credit.NoCreditFragment;
import com.solvonia.ke.microloans.view.navigation.AskForLoanNavigation;

import io.reactivex.disposables.CompositeDisposable;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Metadata;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

@Metadata(d1 = "\0R\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0010\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\b\u0018\u00002\u00020\u00012\u00020\u0002B\u0005\u00a2\u0006\u0002\u0010\u0003J\b\u0010\u0018\u001a\u00020\u0019H\u0016J\b\u0010\u001a\u001a\u00020\u0019H\u0016J&\u0010\u001b\u001a\u0004\u0018\u00010\u001c2\u0006\u0010\u001d\u001a\u00020\u001e2\b\u0010\u001f\u001a\u0004\u0018\u00010 2\b\u0010!\u001a\u0004\u0018\u00010\"H\u0016J\b\u0010#\u001a\u00020\u0019H\u0016J\u0010\u0010$\u001a\u00020\u00192\u0006\u0010%\u001a\u00020\"H\u0016J\u001a\u0010&\u001a\u00020\u00192\u0006\u0010'\u001a\u00020\u001c2\b\u0010!\u001a\u0004\u0018\u00010\"H\u0016J\b\u0010(\u001a\u00020\u0019H\u0002J\b\u0010)\u001a\u00020\u0019H\u0002R\u001b\u0010\u0004\u001a\u00020\u00058FX\u0086\u0084\u0002\u00a2\u0006\f\n\u0004\b\b\u0010\t\u001a\u0004\b\u0006\u0010\u0007R\u0011\u0010\n\u001a\u00020\u000b\u00a2\u0006\b\n\0\u001a\u0004\b\f\u0010\rR\u001b\u0010\u000e\u001a\u00020\u000f8FX\u0086\u0084\u0002\u00a2\u0006\f\n\u0004\b\u0012\u0010\t\u001a\u0004\b\u0010\u0010\u0011R\u001b\u0010\u0013\u001a\u00020\u00148FX\u0086\u0084\u0002\u00a2\u0006\f\n\u0004\b\u0017\u0010\t\u001a\u0004\b\u0015\u0010\u0016\u00a8\u0006*", d2 = {"Lcom/solvonia/ke/microloans/loans/ask/flow/AskForLoanFragment;", "Landroidx/fragment/app/Fragment;", "Lcom/solvonia/ke/microloans/loans/ask/flow/AskForLoanDialogNavigator;", "()V", "askCreditLimitVm", "Lcom/solvonia/ke/microloans/loans/ask/vm/AskCreditLimitViewModelImp;", "getAskCreditLimitVm", "()Lcom/solvonia/ke/microloans/loans/ask/vm/AskCreditLimitViewModelImp;", "askCreditLimitVm$delegate", "Lkotlin/Lazy;", "compositeDisposable", "Lio/reactivex/disposables/CompositeDisposable;", "getCompositeDisposable", "()Lio/reactivex/disposables/CompositeDisposable;", "contentFragmentManager", "Lcom/solvonia/core/utils_android/fragment/ContentFragmentManager;", "getContentFragmentManager", "()Lcom/solvonia/core/utils_android/fragment/ContentFragmentManager;", "contentFragmentManager$delegate", "viewModel", "Lcom/solvonia/ke/microloans/loans/ask/flow/LoanSummaryViewModel;", "getViewModel", "()Lcom/solvonia/ke/microloans/loans/ask/flow/LoanSummaryViewModel;", "viewModel$delegate", "moveBack", "", "moveForward", "onCreateView", "Landroid/view/View;", "inflater", "Landroid/view/LayoutInflater;", "container", "Landroid/view/ViewGroup;", "savedInstanceState", "Landroid/os/Bundle;", "onResume", "onSaveInstanceState", "outState", "onViewCreated", "view", "setToolbarIcon", "startNoCreditFragment", "app-2.1.6-null_wwwProdRelease"}, mv = {1, 4, 1})
public final class AskForLoanFragment extends Fragment implements AskForLoanDialogNavigator {
    private HashMap cachedViews;
    private final Lazy viewModel$delegate = LazyKt.lazy(LazyThreadSafetyMode.NONE, new ViewModelResolver(this, null, null));
    private final Lazy askCreditLimitVm$delegate = LazyKt.lazy(LazyThreadSafetyMode.NONE, new CreditLimitViewModelResolver(this, null, null));

    public AskForLoanFragment() {
        final class ActivityParameters extends Lambda<f1.b.c.j.a> implements Function0<f1.b.c.j.a> {
            ActivityParameters() {
                super(0);
            }

            @Override
            public final f1.b.c.j.a invoke() {
                return f1.b.c.j.b.a(AskForLoanFragment.this.getActivity());
            }
        }
        ActivityParameters parameters = new ActivityParameters();
        // Created but not kept; nothing reads them afterwards.
        LazyKt.lazy(LazyThreadSafetyMode.NONE, new KoinDependencyResolver(this, null, parameters));
        new CompositeDisposable();
    }

    public static final void launchNoCreditFragment(AskForLoanFragment fragment) {
        fragment.startNoCreditFragment();
    }

    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this.cachedViews;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        AskForLoanViewPager askForLoanViewPager = (AskForLoanViewPager) _$_findCachedViewById(ViewIds.fragmentPager);
        Intrinsics.checkNotNullExpressionValue(askForLoanViewPager, "fragmentPager");
        FragmentManager childFragmentManager = getChildFragmentManager();
        Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
        askForLoanViewPager.setAdapter(new LoanPagerAdapter(childFragmentManager, false, 2, null));
        ((AskForLoanViewPager) _$_findCachedViewById(ViewIds.fragmentPager)).a(true, new PageChangeListener());
        ((AskForLoanViewPager) _$_findCachedViewById(ViewIds.fragmentPager)).setOnTouchListener(PassThroughTouchListener.INSTANCE);
        AppToolbar appToolbar = (AppToolbar) _$_findCachedViewById(ViewIds.toolbar);
        Intrinsics.checkNotNullExpressionValue(appToolbar, "toolbar");
        ((ImageView) appToolbar._$_findCachedViewById(ViewIds.backButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                AskForLoanFragment.this.moveBack();
            }
        });
        LiveEvent noCreditEvent = getCreditLimitVm().getNoCreditEvent();
        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner, "viewLifecycleOwner");
        noCreditEvent.observe(viewLifecycleOwner, new Observer<Unit>() {
            @Override
            public final void onChanged(Unit unit) {
                AskForLoanFragment.launchNoCreditFragment(AskForLoanFragment.this);
            }
        });
        getCreditLimitVm().requestCreditLimit();
        getViewModel().start();
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroyView() {
        super.onDestroyView();
        _$_clearFindViewByIdCache();
    }

    @Override // androidx.fragment.app.Fragment
    public void onResume() {
        super.onResume();
        updateBackButton();
    }

    @Override // androidx.fragment.app.Fragment
    public void onSaveInstanceState(Bundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, "outState");
    }

    private final void updateBackButton() {
        ImageView imageView;
        int i;
        AskForLoanViewPager askForLoanViewPager = (AskForLoanViewPager) _$_findCachedViewById(ViewIds.fragmentPager);
        Intrinsics.checkNotNullExpressionValue(askForLoanViewPager, "fragmentPager");
        if (askForLoanViewPager.getCurrentItem() == 0) {
            AppToolbar appToolbar = (AppToolbar) _$_findCachedViewById(ViewIds.toolbar);
            Intrinsics.checkNotNullExpressionValue(appToolbar, "toolbar");
            imageView = (ImageView) appToolbar._$_findCachedViewById(ViewIds.backButton);
            Intrinsics.checkNotNullExpressionValue(imageView, "toolbar.backButton");
            i = 4;
        } else {
            AppToolbar appToolbar2 = (AppToolbar) _$_findCachedViewById(ViewIds.toolbar);
            Intrinsics.checkNotNullExpressionValue(appToolbar2, "toolbar");
            imageView = (ImageView) appToolbar2._$_findCachedViewById(ViewIds.backButton);
            Intrinsics.checkNotNullExpressionValue(imageView, "toolbar.backButton");
            i = 0;
        }
        imageView.setVisibility(i);
    }

    public View _$_findCachedViewById(int i) {
        if (this.cachedViews == null) {
            this.cachedViews = new HashMap();
        }
        View view = (View) this.cachedViews.get(Integer.valueOf(i));
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i);
            this.cachedViews.put(Integer.valueOf(i), view);
        }
        return view;
    }

    private final void startNoCreditFragment() {
        Activity activity = requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
        if (!activity.isFinishing()) {
            Activity activity2 = requireActivity();
            Intrinsics.checkNotNullExpressionValue(activity2, "requireActivity()");
            if (!activity2.isDestroyed()) {
                FragmentTransaction transaction = getParentFragmentManager().b();
                transaction.a(com.zenkafinance.microloans.R.id.fragmentContainer, new NoCreditFragment());
                transaction.b();
            }
        }
    }

    @Override // com.solvonia.ke.microloans.loans.ask.flow.AskForLoanDialogNavigator
    public void moveForward() {
        AskForLoanViewPager askForLoanViewPager = (AskForLoanViewPager) _$_findCachedViewById(ViewIds.fragmentPager);
        AskForLoanViewPager askForLoanViewPager2 = (AskForLoanViewPager) _$_findCachedViewById(ViewIds.fragmentPager);
        Intrinsics.checkNotNullExpressionValue(askForLoanViewPager2, "fragmentPager");
        askForLoanViewPager.a(askForLoanViewPager2.getCurrentItem() + 1, true);
        updateBackButton();
        AskForLoanNavigation.afterMoveForward(this);
    }

    public final CreditLimitViewModel getCreditLimitVm() {
        return (CreditLimitViewModel) this.askCreditLimitVm$delegate.getValue();
    }

    public void moveBack() {
        AskForLoanViewPager askForLoanViewPager = (AskForLoanViewPager) _$_findCachedViewById(ViewIds.fragmentPager);
        Intrinsics.checkNotNullExpressionValue(askForLoanViewPager, "fragmentPager");
        if (askForLoanViewPager.getCurrentItem() == 0) {
            System.out.println((Object) "");
        } else {
            AskForLoanViewPager askForLoanViewPager2 = (AskForLoanViewPager) _$_findCachedViewById(ViewIds.fragmentPager);
            AskForLoanViewPager askForLoanViewPager3 = (AskForLoanViewPager) _$_findCachedViewById(ViewIds.fragmentPager);
            Intrinsics.checkNotNullExpressionValue(askForLoanViewPager3, "fragmentPager");
            askForLoanViewPager2.a(askForLoanViewPager3.getCurrentItem() - 1, true);
            updateBackButton();
        }
        AskForLoanNavigation.afterMoveBack(this);
    }

    @Override
    public f1.b.c.a getKoin() {
        return AskForLoanDialogNavigator.DefaultImpls.getKoin(this);
    }

    public final LoanSummaryViewModel getViewModel() {
        return (LoanSummaryViewModel) this.viewModel$delegate.getValue();
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        return layoutInflater.inflate(com.zenkafinance.microloans.R.layout.loan_process_host_layout, viewGroup, false);
    }
}
