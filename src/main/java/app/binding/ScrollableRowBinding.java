/*
 * Binds the carousel row. inflate inflates it detached, optionally adds it to parent, and finds
 * the scroll view and its LinearLayout content under the FrameLayout root. The root it returns is
 * always the layout's own FrameLayout, never parent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.Ids;
import res.Layouts;

/**
 * A carousel row: the cards side by side in a horizontal scroll view.
 */
public final class ScrollableRowBinding implements ViewBinding {

    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final HorizontalScrollView scrollView;

    @NonNull
    public final LinearLayout horizontalScrollViewContent;

    public ScrollableRowBinding(@NonNull FrameLayout rootView, @NonNull HorizontalScrollView scrollView, @NonNull LinearLayout horizontalScrollViewContent) {
        this.rootView = rootView;
        this.scrollView = scrollView;
        this.horizontalScrollViewContent = horizontalScrollViewContent;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ScrollableRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params here; the cast fails if the layout's top view is not
        // a FrameLayout.
        FrameLayout root = (FrameLayout) inflater.inflate(Layouts.scrollableRow, parent, false);
        // attachToParent true needs a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        // scrollView must be a HorizontalScrollView and horizontalScrollViewContent a
        // LinearLayout, or ClassCastException follows.
        return new ScrollableRowBinding(root,
                find(root, Ids.scrollView),
                find(root, Ids.horizontalScrollViewContent));
    }

    private static <T extends View> T find(View root, int id) {
        // Looks only below root and returns null for an absent id.
        T view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            // Names the missing id by its resource name.
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return view;
    }
}
