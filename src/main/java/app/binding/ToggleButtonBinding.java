/*
 * Inflates the quick-button layout into a given parent and keeps its caption TextView; parent is
 * the root, and inflate throws when the layout lacks Ids.button.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.Ids;
import res.Layouts;

/**
 * A quick button's caption.
 */
public final class ToggleButtonBinding implements ViewBinding {

    @NonNull
    public final ViewGroup rootView;

    @NonNull
    public final TextView button;

    public ToggleButtonBinding(@NonNull ViewGroup rootView, @NonNull TextView button) {
        this.rootView = rootView;
        this.button = button;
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
    public static ToggleButtonBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // With a non-null parent this call attaches the views, and its return value is not needed.
        inflater.inflate(Layouts.toggleButton, parent);
        ViewGroup root = parent;
        return new ToggleButtonBinding(root,
                find(root, Ids.button));
    }

    private static <T extends View> T find(View root, int id) {
        // Null when no view under root has the id.
        T view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            // The message carries the id's resource name.
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return view;
    }
}
