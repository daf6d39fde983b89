/*
 * Inflates the play-button layout into a given parent and keeps its single icon view; parent
 * serves as the root, and inflate throws when the layout has no Ids.fillView.
 */
package app.binding;

import ai.priledex.ui.view.PriledexVectorView;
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
 * The play button's icon.
 */
public final class PlayButtonBinding implements ViewBinding {

    @NonNull
    public final ViewGroup rootView;

    @NonNull
    public final PriledexVectorView fillView;

    public PlayButtonBinding(@NonNull ViewGroup rootView, @NonNull PriledexVectorView fillView) {
        this.rootView = rootView;
        this.fillView = fillView;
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
    public static PlayButtonBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Attaches the layout's views to parent; the returned view is ignored because parent is
        // the root.
        inflater.inflate(Layouts.playButton, parent);
        ViewGroup root = parent;
        return new PlayButtonBinding(root,
                find(root, Ids.fillView));
    }

    private static <T extends View> T find(View root, int id) {
        // Searches only below root.
        T view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            // Names the missing id by its resource name.
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return view;
    }
}
