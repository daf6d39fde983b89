/*
 * Binds a loading indicator made of a progress bar and an icon, inflated directly into the
 * caller's parent. inflate attaches the layout, looks up both views inside parent in that order,
 * and throws for the first one missing. parent becomes the binding's root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import java.util.Objects;

import res.Ids;
import res.Layouts;

public final class LoadingIndicatorBinding implements ViewBinding {

    @NonNull
    public final View rootView;

    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final ImageView icon;

    public LoadingIndicatorBinding(@NonNull View rootView, @NonNull ProgressBar progress, @NonNull ImageView icon) {
        this.rootView = rootView;
        this.progress = progress;
        this.icon = icon;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LoadingIndicatorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        // parent is required despite the Nullable annotation, because the layout is attached to
        // it. A null parent fails here with the message "parent".
        Objects.requireNonNull(parent, "parent");
        // This call attaches the views to parent, so repeated calls add repeated copies. The
        // lookups then return the first matching child in parent's order.
        inflater.inflate(Layouts.loadingIndicator, parent);

        int id = Ids.loadingProgress;
        ProgressBar progress = ViewBindings.findChildViewById(parent, id);
        if (progress == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(parent.getResources().getResourceName(id)));
        }

        id = Ids.icon;
        // If both views are missing, only the progress id is reported, because that check runs
        // first.
        ImageView icon = ViewBindings.findChildViewById(parent, id);
        if (icon == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(parent.getResources().getResourceName(id)));
        }

        // The binding's root is the caller's parent, not a new view.
        return new LoadingIndicatorBinding(parent, progress, icon);
    }
}
