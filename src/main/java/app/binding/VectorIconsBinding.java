/*
 * Inflates the logo button's layout into a given parent and keeps the container and its two icons;
 * parent is the root. inflate finds the three views by id in constructor order and throws if one
 * is missing.
 */
package app.binding;

import ai.priledex.ui.view.PriledexVectorView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.Ids;
import res.Layouts;

/**
 * The vendor logo button: two icons in a pill-shaped container.
 */
public final class VectorIconsBinding implements ViewBinding {

    @NonNull
    public final ViewGroup rootView;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final PriledexVectorView firstIcon;

    @NonNull
    public final PriledexVectorView secondIcon;

    public VectorIconsBinding(@NonNull ViewGroup rootView, @NonNull LinearLayout container, @NonNull PriledexVectorView firstIcon, @NonNull PriledexVectorView secondIcon) {
        this.rootView = rootView;
        this.container = container;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Merges the views into parent, which becomes the root.
     */
    @NonNull
    public static VectorIconsBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Attaches to the non-null parent; the returned view is not kept.
        inflater.inflate(Layouts.vectorIcons, parent);
        ViewGroup root = parent;
        // container must be a LinearLayout and both icons PriledexVectorViews, or the cast throws.
        return new VectorIconsBinding(root,
                find(root, Ids.container),
                find(root, Ids.firstIcon),
                find(root, Ids.secondIcon));
    }

    private static <T extends View> T find(View root, int id) {
        // Searches below root only and returns null for an absent id.
        T view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            // Names the missing id's resource.
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return view;
    }
}
