package com.solvonia.ke.microloans.loans.menu;

import android.view.View;

import com.solvonia.ke.microloans.utils_android.BaseFragment;
import com.zenkafinance.microloans.R;

import common.core.ui.utils.mvvm.BaseViewModel;

import java.util.HashMap;
import java.util.List;

import kotlin.Metadata;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;

@Metadata(d1 = "\0 \n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\b\n\u0002\b\u0003\n\u0002\u0010 \n\u0002\u0018\u0002\n\u0002\b\u0002\u0018\0 \n2\u00020\u0001:\u0001\nB\u0005\u00a2\u0006\u0002\u0010\u0002J\u000e\u0010\u0007\u001a\b\u0012\u0004\u0012\u00020\t0\bH\u0016R\u0014\u0010\u0003\u001a\u00020\u0004X\u0094D\u00a2\u0006\b\n\0\u001a\u0004\b\u0005\u0010\u0006\u00a8\u0006\u000b", d2 = {"Lcom/solvonia/ke/microloans/loans/menu/FakeFragment;", "Lcom/solvonia/ke/microloans/utils_android/BaseFragment;", "()V", "layoutResourceId", "", "getLayoutResourceId", "()I", "getBaseViewModels", "", "Lcom/solvonia/core/utils_android/mvvm/BaseViewModel;", "Companion", "app-2.1.6-null_wwwProdRelease"}, mv = {1, 4, 1})
public final class FakeFragment extends BaseFragment {
    private final int layoutResourceId = R.layout.fragment_placeholder_fake;
    private static final Companion Companion = new Companion(null);
    private HashMap _$_findViewCache;

    @Override
    protected int getLayoutResourceId() {
        return layoutResourceId;
    }
    
    @Override
    @NotNull
    public List<BaseViewModel> getBaseViewModels() {
        return CollectionsKt.emptyList();
    }
    
    public FakeFragment() {
        super();
    }
    
    @Override
    public void onDestroyView() {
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
