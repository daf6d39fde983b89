/*
 * Inflates the logo-button row's layout into a given parent and keeps the one
 * PriledexLogoButtonView it contains; parent is the root, and a missing Ids.logoButton stops
 * inflate.
 */
package app.binding;

import ai.priledex.ui.view.PriledexLogoButtonView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.Ids;
import res.Layouts;

/**
 * The row with the vendor logo button.
 */
public final class PriledexLogoButtonBinding implements ViewBinding {

    /**
     * Holds the parent that was passed to inflate.
     */
    @NonNull
    public final ViewGroup rootView;

    @NonNull
    public final PriledexLogoButtonView logoButton;

    public PriledexLogoButtonBinding(@NonNull ViewGroup rootView, @NonNull PriledexLogoButtonView logoButton) {
        this.rootView = rootView;
        this.logoButton = logoButton;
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
    public static PriledexLogoButtonBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Attaches to parent because parent is non-null; the return value is not used.
        inflater.inflate(Layouts.priledexLogoButton, parent);
        ViewGroup root = parent;
        return new PriledexLogoButtonBinding(root,
                find(root, Ids.logoButton));
    }

    private static <T extends View> T find(View root, int id) {
        // Null unless a view below root has the id.
        T view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            // Reports the missing id by its resource name.
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return view;
    }
}
