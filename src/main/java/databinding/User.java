/*
 * Binds the delivery-status layout after merging it into a given parent. inflate adds the layout's
 * views to that parent, looks up eleven views by id, and passes them with the parent to the
 * constructor. The parent serves as root, so getRoot returns the caller's container. A missing id
 * fails at once, naming the resource, rather than leaving a null field.
 */
package databinding;

import ai.priledex.ui.view.PriledexVectorView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.Ids;
import res.Layouts;

/**
 * A message's delivery state: delivered, read, or an error with a retry button.
 */
public final class User implements ViewBinding {

    /**
     * This is the container that was passed to inflate, not a view from the layout.
     */
    @NonNull
    public final ViewGroup rootView;

    @NonNull
    public final LinearLayout deliveredContainer;

    @NonNull
    public final PriledexVectorView deliveredIcon;

    @NonNull
    public final TextView deliveredLabel;

    @NonNull
    public final LinearLayout readContainer;

    @NonNull
    public final PriledexVectorView readIcon;

    @NonNull
    public final TextView readLabel;

    @NonNull
    public final LinearLayout errorContainer;

    @NonNull
    public final PriledexVectorView errorIcon;

    @NonNull
    public final TextView errorLabel;

    @NonNull
    public final View statusBackground;

    @NonNull
    public final TextView retryButton;

    /**
     * Only stores the references. inflate has already checked each view for null.
     */
    public User(@NonNull ViewGroup rootView, @NonNull LinearLayout deliveredContainer, @NonNull PriledexVectorView deliveredIcon, @NonNull TextView deliveredLabel, @NonNull LinearLayout readContainer, @NonNull PriledexVectorView readIcon, @NonNull TextView readLabel, @NonNull LinearLayout errorContainer, @NonNull PriledexVectorView errorIcon, @NonNull TextView errorLabel, @NonNull View statusBackground, @NonNull TextView retryButton) {
        this.rootView = rootView;
        this.deliveredContainer = deliveredContainer;
        this.deliveredIcon = deliveredIcon;
        this.deliveredLabel = deliveredLabel;
        this.readContainer = readContainer;
        this.readIcon = readIcon;
        this.readLabel = readLabel;
        this.errorContainer = errorContainer;
        this.errorIcon = errorIcon;
        this.errorLabel = errorLabel;
        this.statusBackground = statusBackground;
        this.retryButton = retryButton;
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
    public static User inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The two-argument inflate attaches the layout to parent, so the lookups below search
        // parent's subtree.
        inflater.inflate(Layouts.deliveryStatus, parent);
        ViewGroup root = parent;
        return new User(root,
                find(root, Ids.deliveredContainer),
                find(root, Ids.deliveredIcon),
                find(root, Ids.deliveredLabel),
                find(root, Ids.readContainer),
                find(root, Ids.readIcon),
                find(root, Ids.readLabel),
                find(root, Ids.errorContainer),
                find(root, Ids.errorIcon),
                find(root, Ids.errorLabel),
                find(root, Ids.statusBackground),
                find(root, Ids.retryButton));
    }

    /**
     * Searches root's descendants for id. The result is cast unchecked to T, so a view of a
     * different class fails when the caller assigns it.
     */
    private static <T extends View> T find(View root, int id) {
        T view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            // The message carries the full resource name, for example package:id/retryButton, so
            // the missing view can be found in the layout.
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return view;
    }
}
