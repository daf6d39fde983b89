/*
 * Binds the notification bar's icon, message text and close button after inflating its layout into
 * a given parent, which then serves as the root. A view missing from the layout stops inflate with
 * the id's resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.Ids;
import res.Layouts;

/**
 * The notification bar's icon, text and close button.
 */
public final class NotificationBarBinding implements ViewBinding {

    @NonNull
    public final ViewGroup rootView;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final TextView messageView;

    @NonNull
    public final ImageView closeButton;

    public NotificationBarBinding(@NonNull ViewGroup rootView, @NonNull ImageView iconView, @NonNull TextView messageView, @NonNull ImageView closeButton) {
        this.rootView = rootView;
        this.iconView = iconView;
        this.messageView = messageView;
        this.closeButton = closeButton;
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
    public static NotificationBarBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // With a non-null root this inflate call attaches the views to parent.
        inflater.inflate(Layouts.notificationBar, parent);
        ViewGroup root = parent;
        // iconView and closeButton must be ImageViews and messageView a TextView, or the implicit
        // cast throws ClassCastException.
        return new NotificationBarBinding(root,
                find(root, Ids.iconView),
                find(root, Ids.messageView),
                find(root, Ids.closeButton));
    }

    private static <T extends View> T find(View root, int id) {
        // Null when no view below root carries the id.
        T view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            // Thrown before the binding exists, so a binding with a missing view is never
            // returned.
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return view;
    }
}
