package com.solvonia.ke.microloans.utils_android;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvonia.ke.microloans.customviews.extension.ExtensionLoanLayout;
import com.solvonia.ke.microloans.invites.extension.ExtensionInfo;
import com.solvonia.ke.microloans.invites.extension.ExtensionState;
import com.solvonia.ke.microloans.loans.extend_explenation.InstructionExtendFragment;
import com.solvonia.ke.microloans.loans.extensions_list.vm.ExtendLoanViewModel;
import com.solvonia.ke.microloans.loans.extensions_list.vm.ZalleRixViewModel;
import com.solvonia.ke.microloans.view.format.AmountFormatter;
import com.zenkafinance.microloans.R;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Metadata;

import shared.android.ui.utils.navigation.FragmentNavigator;
import shared.android.ui.utils.views.ViewVisibility;

@Metadata(d1 = {"\0R\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0010\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\b&\u0018\u00002\u00020\u0001B\u0005\u00a2\u0006\u0002\u0010\u0002J\b\u0010\u0019\u001a\u00020\u001aH\u0016J\b\u0010\u001b\u001a\u00020\u001aH\u0002J\u001a\u0010\u001c\u001a\u00020\u001a2\u0006\u0010\u001d\u001a\u00020\u001e2\b\u0010\u001f\u001a\u0004\u0018\u00010 H\u0016J\b\u0010!\u001a\u00020\u001eH&R\u0010\u0010\u0003\u001a\u0004\u0018\u00010\u0004X\u0082\u000e\u00a2\u0006\u0002\n\0R\u001b\u0010\u0005\u001a\u00020\u00068FX\u0086\u0084\u0002\u00a2\u0006\f\n\u0004\b\t\u0010\n\u001a\u0004\b\u0007\u0010\bR\u000e\u0010\u000b\u001a\u00020\fX\u0082.\u00a2\u0006\u0002\n\0R\u0010\u0010\r\u001a\u0004\u0018\u00010\u0004X\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\u000e\u001a\u00020\u000fX\u0082.\u00a2\u0006\u0002\n\0R\u000e\u0010\u0010\u001a\u00020\u0011X\u0082.\u00a2\u0006\u0002\n\0R\u000e\u0010\u0012\u001a\u00020\u0013X\u0082.\u00a2\u0006\u0002\n\0R\u001b\u0010\u0014\u001a\u00020\u00158FX\u0086\u0084\u0002\u00a2\u0006\f\n\u0004\b\u0018\u0010\n\u001a\u0004\b\u0016\u0010\u0017\u00a8\u0006\""}, d2 = {"Lcom/solvonia/ke/microloans/utils_android/BaseFragmentWithZalleRix;", "Lcom/solvonia/ke/microloans/utils_android/BaseFragment;", "()V", "canBeExtendDisposable", "Lio/reactivex/disposables/Disposable;", "extendLoanVM", "Lcom/solvonia/ke/microloans/loans/extensions_list/vm/ExtendLoanViewModel;", "getExtendLoanVM", "()Lcom/solvonia/ke/microloans/loans/extensions_list/vm/ExtendLoanViewModel;", "extendLoanVM$delegate", "Lkotlin/Lazy;", "extensionButton", "Landroid/widget/Button;", "extensionInProgress", "extensionLoanLayout", "Lcom/solvonia/ke/microloans/customviews/extension/ExtensionLoanLayout;", "extensionView", "Landroid/widget/RelativeLayout;", "howDoesItWorkButton", "Landroid/widget/TextView;", "zalleRixVM", "Lcom/solvonia/ke/microloans/loans/extensions_list/vm/ZalleRixViewModel;", "getZalleRixVM", "()Lcom/solvonia/ke/microloans/loans/extensions_list/vm/ZalleRixViewModel;", "zalleRixVM$delegate", "onDestroyView", "", "onExtensionClick", "onViewCreated", "view", "Landroid/view/View;", "savedInstanceState", "Landroid/os/Bundle;", "provideExtensionView", "app-2.1.6-null_wwwProdRelease"}, mv = {1, 4, 1})
public abstract class BaseFragmentWithZalleRix extends BaseFragment {
    private Disposable canBeExtendDisposable;
    private final Lazy extendLoanVM$delegate = LazyKt.lazy(LazyThreadSafetyMode.NONE, new ExtendLoanVmProvider(this, null, null));
    private Button extensionButton;
    private Disposable extensionInProgress;
    private ExtensionLoanLayout extensionLoanLayout;
    private RelativeLayout extensionView;
    private final Lazy zalleRixVM$delegate = LazyKt.lazy(LazyThreadSafetyMode.NONE, new ZalleRixVmProvider(this, null, null));
    private TextView howDoesItWorkButton;
    private HashMap _$_findViewCache;

    public static final Disposable access$getCanBeExtendDisposable$p(BaseFragmentWithZalleRix $this) {
        return $this.canBeExtendDisposable;
    }

    public static final void access$setCanBeExtendDisposable$p(BaseFragmentWithZalleRix $this, Disposable disposable) {
        $this.canBeExtendDisposable = disposable;
    }

    public static final Button access$getExtensionButton$p(BaseFragmentWithZalleRix $this) {
        return $this.extensionButton;
    }

    public static final void access$setExtensionInProgress$p(BaseFragmentWithZalleRix $this, Disposable disposable) {
        $this.extensionInProgress = disposable;
    }

    public static final Disposable access$getExtensionInProgress$p(BaseFragmentWithZalleRix $this) {
        return $this.extensionInProgress;
    }

    public static final ExtensionLoanLayout access$getExtensionLoanLayout$p(BaseFragmentWithZalleRix $this) {
        return $this.extensionLoanLayout;
    }

    public static final RelativeLayout access$getExtensionView$p(BaseFragmentWithZalleRix $this) {
        return $this.extensionView;
    }

    public static final void access$onExtensionClick(BaseFragmentWithZalleRix $this) {
        $this.onExtensionClick();
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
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

    public final ZalleRixViewModel getZalleRixVM() {
        return (ZalleRixViewModel) this.zalleRixVM$delegate.getValue();
    }

    public final ExtendLoanViewModel getExtendLoanVM() {
        return (ExtendLoanViewModel) this.extendLoanVM$delegate.getValue();
    }

    private final void onExtensionClick() {
        ExtensionInfo currentExtension = this.extensionLoanLayout.getCurrentExtension();
        if (currentExtension != null) {
            getZalleRixVM().selectExtension(currentExtension);
            androidx.appcompat.app.d.a builder = new androidx.appcompat.app.d.a(requireContext());
            builder.b(R.string.extend_dialog_title);
            builder.a((CharSequence) getString(R.string.extend_dialog_info, new Object[]{String.valueOf(currentExtension.getPeriod()), AmountFormatter.format$default(currentExtension.getAmount(), 0, 1, (Object) null)}));
            builder.b(R.string.extend_dialog_extend_button, new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialogInterface, int which) {
                    dialogInterface.dismiss();
                    Disposable disposable = BaseFragmentWithZalleRix.access$getExtensionInProgress$p(BaseFragmentWithZalleRix.this);
                    if (disposable != null) {
                        disposable.dispose();
                    }
                    BaseFragmentWithZalleRix extension = BaseFragmentWithZalleRix.this;
                    BaseFragmentWithZalleRix.access$setExtensionInProgress$p(extension, extension.getZalleRixVM().extendLoan().subscribe(new Action() {
                        @Override
                        public final void run() {
                            // the fragment is going away, no dialog to show
                            if (BaseFragmentWithZalleRix.this.isRemoving()) {
                                return;
                            }
                            androidx.appcompat.app.d.a builder = new androidx.appcompat.app.d.a(BaseFragmentWithZalleRix.this.requireContext());
                            builder.b(R.string.extend_loan_loan_extended);
                            builder.a(R.string.extend_wait_for_sms_extension);
                            builder.b(R.string.ok, OkDismissListener.INSTANCE);
                            builder.c();
                        }
                    }));
                }
            });
            builder.a(R.string.cancel, CancelDismissListener.INSTANCE);
            builder.a(false);
            builder.c();
        }
    }

    @Override
    public void onDestroyView() {
        Disposable disposable = this.extensionInProgress;
        if (disposable != null) {
            disposable.dispose();
        }
        Disposable disposable2 = this.canBeExtendDisposable;
        if (disposable2 != null) {
            disposable2.dispose();
        }
        super.onDestroyView();
        _$_clearFindViewByIdCache();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View findViewById = view.findViewById(R.id.extensionLoanLayout);
        this.extensionLoanLayout = (ExtensionLoanLayout) findViewById;
        View findViewById2 = view.findViewById(R.id.extendLoanButton);
        this.extensionButton = (Button) findViewById2;
        View findViewById3 = view.findViewById(R.id.extendLayout);
        this.extensionView = (RelativeLayout) findViewById3;
        View findViewById4 = view.findViewById(R.id.howDoesItWorkExtendButton);
        this.howDoesItWorkButton = (TextView) findViewById4;
        getCompositeDisposable().add(getExtendLoanVM().getState().subscribe(new Consumer<ExtensionState>() {
            @Override
            public final void accept(ExtensionState state) {
                ViewVisibility.setVisible(BaseFragmentWithZalleRix.access$getExtensionView$p(BaseFragmentWithZalleRix.this), state.isExtensionAvailable());
                if (state.isExtensionAvailable()) {
                    Disposable disposable = BaseFragmentWithZalleRix.access$getCanBeExtendDisposable$p(BaseFragmentWithZalleRix.this);
                    if (disposable != null) {
                        disposable.dispose();
                    }
                    BaseFragmentWithZalleRix.access$getExtensionLoanLayout$p(BaseFragmentWithZalleRix.this).setExtensions(state.getExtensions());
                    BaseFragmentWithZalleRix extension = BaseFragmentWithZalleRix.this;
                    BaseFragmentWithZalleRix.access$setCanBeExtendDisposable$p(extension,
                            BaseFragmentWithZalleRix.access$getExtensionLoanLayout$p(extension).getCanBeExtand().subscribe(new Consumer<Boolean>() {
                        @Override
                        public final void accept(Boolean canBeSave) {
                            Button button = BaseFragmentWithZalleRix.access$getExtensionButton$p(BaseFragmentWithZalleRix.this);
                            button.setEnabled(canBeSave);
                        }
                    }));
                }
            }
        }));
        Button button = this.extensionButton;
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                BaseFragmentWithZalleRix.access$onExtensionClick(BaseFragmentWithZalleRix.this);
            }
        });
        TextView textView = this.howDoesItWorkButton;
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                FragmentNavigator.showFragment$default(BaseFragmentWithZalleRix.this.getContentFragmentManager(),
                        new InstructionExtendFragment(), null, true, false, 10, null);
            }
        });
    }
}
