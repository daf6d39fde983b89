/*
 * Binds the carousel card's views after inflating the layout straight into an existing parent, and
 * parent itself becomes the root. The five views are then found by id under parent in constructor
 * order, and a missing one throws.
 */
package app.binding;

import ai.priledex.ui.view.ActionButtonsContainerView;
import ai.priledex.ui.view.ImageWithLoadingView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.Ids;
import res.Layouts;

/**
 * A carousel card: image, title, subtitle and action buttons.
 */
public final class ImageMessageBinding implements ViewBinding {

    /**
     * Typed as ViewGroup because it is the caller's parent, not a view from the layout.
     */
    @NonNull
    public final ViewGroup rootView;

    @NonNull
    public final ImageWithLoadingView image;

    @NonNull
    public final ConstraintLayout bubbleContentConstraintLayout;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView subtitleTextView;

    @NonNull
    public final ActionButtonsContainerView actionButtonsContainerView;

    public ImageMessageBinding(@NonNull ViewGroup rootView, @NonNull ImageWithLoadingView image, @NonNull ConstraintLayout bubbleContentConstraintLayout, @NonNull TextView title, @NonNull TextView subtitleTextView, @NonNull ActionButtonsContainerView actionButtonsContainerView) {
        this.rootView = rootView;
        this.image = image;
        this.bubbleContentConstraintLayout = bubbleContentConstraintLayout;
        this.title = title;
        this.subtitleTextView = subtitleTextView;
        this.actionButtonsContainerView = actionButtonsContainerView;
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
    public static ImageMessageBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The two-argument inflate attaches to the non-null parent; its return value is not needed
        // because parent is the root.
        inflater.inflate(Layouts.imageMessage, parent);
        ViewGroup root = parent;
        // Each view's class must match its constructor parameter, or the cast throws
        // ClassCastException here.
        return new ImageMessageBinding(root,
                find(root, Ids.image),
                find(root, Ids.bubbleContentConstraintLayout),
                find(root, Ids.title),
                find(root, Ids.subtitleTextView),
                find(root, Ids.actionButtonsContainerView));
    }

    private static <T extends View> T find(View root, int id) {
        // Null when no view below root has the id.
        T view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            // Stops with the missing id's resource name.
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return view;
    }
}
