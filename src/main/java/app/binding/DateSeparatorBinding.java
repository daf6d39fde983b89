/*
 * Binds a date separator layout, inflated directly into the caller's parent, and exposes its text
 * label. inflate attaches the layout and requires both the separator text and a space to exist. It
 * keeps only the label, and parent becomes the root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import java.util.Objects;

import res.Ids;
import res.Layouts;

public final class DateSeparatorBinding implements ViewBinding {

    @NonNull
    public final View rootView;

    @NonNull
    public final TextView label;

    public DateSeparatorBinding(@NonNull View rootView, @NonNull TextView label) {
        this.rootView = rootView;
        this.label = label;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static DateSeparatorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        // A null parent is rejected with the message "parent", because the layout must be attached
        // to it.
        Objects.requireNonNull(parent, "parent");
        // Each call attaches another copy of the layout to parent.
        inflater.inflate(Layouts.dateSeparator, parent);

        int id = Ids.separatorText;
        TextView label = ViewBindings.findChildViewById(parent, id);
        if (label == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(parent.getResources().getResourceName(id)));
        }

        id = Ids.space;
        // The space is checked only for presence. A layout without it fails here even though the
        // binding never uses it.
        Space space = ViewBindings.findChildViewById(parent, id);
        if (space == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(parent.getResources().getResourceName(id)));
        }

        // The root is parent itself, not a view created by this call.
        return new DateSeparatorBinding(parent, label);
    }
}
