/*
 * Binds the announcement layout. inflate inflates it detached, optionally adds it to parent, then
 * finds content, label and icon below the FrameLayout root, and it throws if any of them is
 * absent. getRoot returns that FrameLayout.
 */
package app.binding;

import ai.priledex.ui.view.PriledexVectorView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.Ids;
import res.Layouts;

/**
 * An announcement row: an icon and a text in an outlined box.
 */
public final class IconLabelBinding implements ViewBinding {

    @NonNull
    public final FrameLayout layout;

    @NonNull
    public final LinearLayout content;

    @NonNull
    public final TextView label;

    @NonNull
    public final PriledexVectorView icon;

    public IconLabelBinding(@NonNull FrameLayout layout, @NonNull LinearLayout content, @NonNull TextView label, @NonNull PriledexVectorView icon) {
        this.layout = layout;
        this.content = content;
        this.label = label;
        this.icon = icon;
    }

    @Override
    @NonNull
    public View getRoot() {
        return layout;
    }

    @NonNull
    public static IconLabelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false the layout's own FrameLayout comes back and is cast here, while
        // parent only supplies layout params.
        FrameLayout root = (FrameLayout) inflater.inflate(Layouts.iconLabel, parent, false);
        // Needs a non-null parent when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return new IconLabelBinding(root,
                find(root, Ids.content),
                find(root, Ids.label),
                find(root, Ids.icon));
    }

    private static <T extends View> T find(View root, int id) {
        // findChildViewById looks only below root and returns null for an absent id.
        T view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            // Throws with the id's resource name, so the layout missing that view can be
            // identified.
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return view;
    }
}
