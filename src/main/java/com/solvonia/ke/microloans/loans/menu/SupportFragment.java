package com.solvonia.ke.microloans.loans.menu;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentManager;

import com.solvonia.core.utils_android.base.BaseDialogFragment;
import app.endpoints.ViewIds;
import com.solvonia.ke.microloans.customviews.AppToolbar;
import com.solvonia.ke.microloans.extensions.view.ViewAnimations;
import app.faq.FaqFragment;
import com.zenkafinance.microloans.R;

import java.util.HashMap;

import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Metadata;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.parameter.ParametersHolderKt;

@Metadata(d1 = "\u00004\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0004\u0018\0 \u00152\u00020\u0001:\u0001\u0015B\u0005\u00a2\u0006\u0002\u0010\u0002J\b\u0010\t\u001a\u00020\nH\u0002J&\u0010\u000b\u001a\u0004\u0018\u00010\f2\u0006\u0010\r\u001a\u00020\u000e2\b\u0010\u000f\u001a\u0004\u0018\u00010\u00102\b\u0010\u0011\u001a\u0004\u0018\u00010\u0012H\u0016J\u001a\u0010\u0013\u001a\u00020\n2\u0006\u0010\u0014\u001a\u00020\f2\b\u0010\u0011\u001a\u0004\u0018\u00010\u0012H\u0016R\u001b\u0010\u0003\u001a\u00020\u00048FX\u0086\u0084\u0002\u00a2\u0006\f\n\u0004\b\u0007\u0010\b\u001a\u0004\b\u0005\u0010\u0006\u00a8\u0006\u0016", d2 = {"Lcom/solvonia/ke/microloans/loans/menu/SupportFragment;", "Lcom/solvonia/core/utils_android/base/BaseFullScreenDialog;", "()V", "fragmentManager", "Lcom/solvonia/core/utils_android/fragment/ContentFragmentManager;", "getFragmentManager", "()Lcom/solvonia/core/utils_android/fragment/ContentFragmentManager;", "fragmentManager$delegate", "Lkotlin/Lazy;", "animate", "", "onCreateView", "Landroid/view/View;", "inflater", "Landroid/view/LayoutInflater;", "container", "Landroid/view/ViewGroup;", "savedInstanceState", "Landroid/os/Bundle;", "onViewCreated", "view", "Companion", "app-2.1.6-null_wwwProdRelease"}, mv = {1, 4, 1})
public final class SupportFragment extends BaseDialogFragment {
    public static final Companion Companion = new Companion(null);
    private HashMap _$_findViewCache;
    
    // Animates the FAQ row with the animation duration and the important-info row with twice that value.
    private final void animate() {
        RelativeLayout faqLayout = (RelativeLayout) _$_findCachedViewById(ViewIds.faq);
        ViewAnimations.animateIn(faqLayout, null,
                Long.valueOf(getResources().getInteger(R.integer.animation_duration)));
        RelativeLayout importantInfoLayout = (RelativeLayout) _$_findCachedViewById(ViewIds.importantInfo);
        ViewAnimations.animateIn(importantInfoLayout, null,
                Long.valueOf((long) getResources().getInteger(R.integer.animation_duration)
                * 2));
    }
    
    @Override
    @Nullable
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_support_layout, container, false);
    }
    
    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        animate();
        ((RelativeLayout) _$_findCachedViewById(ViewIds.faq))
                .setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                FaqFragment.Companion companion = FaqFragment.Companion;
                FragmentManager childFragmentManager = SupportFragment.this.getChildFragmentManager();
                companion.show(childFragmentManager);
            }
        });
        ((RelativeLayout) _$_findCachedViewById(ViewIds.importantInfo))
                .setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ImportantInformationDialogFragment.Companion companion = ImportantInformationDialogFragment.Companion;
                FragmentManager childFragmentManager = SupportFragment.this.getChildFragmentManager();
                companion.show(childFragmentManager);
            }
        });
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
                Dialog dialog = SupportFragment.this.getDialog();
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        }
        ((AppToolbar) _$_findCachedViewById(ViewIds.toolbar)).setOnBackClickListener(new DismissOnBack());
    }
    
    public SupportFragment() {
        super();
        final class ActivityParameters extends Lambda<ParametersHolder> implements Function0<ParametersHolder> {
            ActivityParameters() {
                super(0);
            }

            @Override
            public final ParametersHolder invoke() {
                return ParametersHolderKt.parametersOf(SupportFragment.this.getActivity());
            }
        }
        ActivityParameters parameters = new ActivityParameters();
        // The lazy content fragment manager is created but never kept or read.
        LazyKt.lazy(LazyThreadSafetyMode.NONE, new ComponentServiceProvider(this, null, parameters));
    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        _$_clearFindViewByIdCache();
    }
    
    public void _$_clearFindViewByIdCache() {
        HashMap cache = _$_findViewCache;
        if (cache != null) {
            cache.clear();
        }
    }
    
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
        
        public final void show(@NotNull FragmentManager fm) {
            new SupportFragment().show(fm, "SupportFragmentTag");
        }
        
        private Companion() {
            super();
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
