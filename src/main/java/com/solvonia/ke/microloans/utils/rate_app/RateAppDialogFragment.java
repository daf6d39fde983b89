package com.solvonia.ke.microloans.utils.rate_app;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.solvonia.ke.microloans.ViewIds;
import com.solvonia.ke.microloans.data.loans.PromptManager;
import com.zenkafinance.microloans.R;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;

import shared.android.ui.utils.RateAppHelper;

@Metadata(d1 = {"\u00004\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\u0002\b\u0004\u0018\0 \u00152\u00020\u0001:\u0001\u0015B\u0005\u00a2\u0006\u0002\u0010\u0002J&\u0010\t\u001a\u0004\u0018\u00010\n2\u0006\u0010\u000b\u001a\u00020\f2\b\u0010\r\u001a\u0004\u0018\u00010\u000e2\b\u0010\u000f\u001a\u0004\u0018\u00010\u0010H\u0016J\b\u0010\u0011\u001a\u00020\u0012H\u0016J\u001a\u0010\u0013\u001a\u00020\u00122\u0006\u0010\u0014\u001a\u00020\n2\b\u0010\u000f\u001a\u0004\u0018\u00010\u0010H\u0016R\u001b\u0010\u0003\u001a\u00020\u00048BX\u0082\u0084\u0002\u00a2\u0006\f\n\u0004\b\u0007\u0010\b\u001a\u0004\b\u0005\u0010\u0006\u00a8\u0006\u0016"}, d2 = {"Lcom/solvonia/ke/microloans/utils/rate_app/RateAppDialogFragment;", "Landroidx/fragment/app/DialogFragment;", "()V", "shouldPromptManager", "Lcom/solvonia/ke/microloans/data/loans/SaveInfoAboutPrompt;", "getShouldPromptManager", "()Lcom/solvonia/ke/microloans/data/loans/SaveInfoAboutPrompt;", "shouldPromptManager$delegate", "Lkotlin/Lazy;", "onCreateView", "Landroid/view/View;", "inflater", "Landroid/view/LayoutInflater;", "container", "Landroid/view/ViewGroup;", "savedInstanceState", "Landroid/os/Bundle;", "onStart", "", "onViewCreated", "view", "Companion", "app-2.1.6-null_wwwProdRelease"}, mv = {1, 4, 1})
public final class RateAppDialogFragment extends DialogFragment {
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);
    private HashMap _$_findViewCache;
    private final Lazy shouldPromptManager$delegate = LazyKt.lazy(LazyThreadSafetyMode.NONE, new ShouldPromptManagerFactory(this, null, null));

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final void show(FragmentManager fragmentManager) {
            new RateAppDialogFragment().show(fragmentManager, "RateAppDialogFragment");
        }
    }

    public static final PromptManager access$getShouldPromptManager$p(RateAppDialogFragment $this) {
        return $this.getShouldPromptManager();
    }

    private final PromptManager getShouldPromptManager() {
        return (PromptManager) this.shouldPromptManager$delegate.getValue();
    }

    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View view2 = getView();
        if (view2 == null) {
            return null;
        }
        View findViewById = view2.findViewById(i);
        this._$_findViewCache.put(Integer.valueOf(i), findViewById);
        return findViewById;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_dialog_rate_app, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        _$_clearFindViewByIdCache();
    }

    @Override
    public void onStart() {
        super.onStart();
        Resources systemRes = Resources.getSystem();
        double fullWidth = (double) systemRes.getDisplayMetrics().widthPixels;
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                Double.isNaN(fullWidth);
                // 92.5% of the screen width, height wraps the content
                window.setLayout((int) (fullWidth * 0.925d), -2);
            }
        }
        Dialog dialog2 = getDialog();
        if (dialog2 != null) {
            Window window2 = dialog2.getWindow();
            if (window2 != null) {
                window2.setBackgroundDrawable(null);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        ((Button) _$_findCachedViewById(ViewIds.rateNowButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                RateAppDialogFragment.access$getShouldPromptManager$p(RateAppDialogFragment.this).dontAskAgain();
                Dialog dialog = RateAppDialogFragment.this.getDialog();
                if (dialog != null) {
                    dialog.dismiss();
                }
                Context context = RateAppDialogFragment.this.getContext();
                if (context != null) {
                    RateAppHelper.rateApp(context);
                }
            }
        });
        ((Button) _$_findCachedViewById(ViewIds.noThanksButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                RateAppDialogFragment.access$getShouldPromptManager$p(RateAppDialogFragment.this).dontAskAgain();
                Dialog dialog = RateAppDialogFragment.this.getDialog();
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        // "maybe later" only closes the dialog, so it can be shown again
        ((Button) _$_findCachedViewById(ViewIds.maybeLaterButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Dialog dialog = RateAppDialogFragment.this.getDialog();
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }
}
