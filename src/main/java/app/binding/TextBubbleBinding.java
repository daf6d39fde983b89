/*
 * Binds a text bubble layout under a ConstraintLayout root, made of a linear container, a title
 * text, an icon and a label. inflate creates the layout detached from parent and finds the four
 * views in the order container, messageText, icon, label. It throws a NullPointerException naming
 * the first id it cannot find. Otherwise the views are stored unchanged in public final fields.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.Ids;
import res.Layouts;

public final class TextBubbleBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final AppCompatTextView title;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView label;

    public TextBubbleBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout container, @NonNull AppCompatTextView title, @NonNull ImageView icon, @NonNull TextView label) {
        this.rootView = rootView;
        this.container = container;
        this.title = title;
        this.icon = icon;
        this.label = label;
    }

    @NonNull
    public ConstraintLayout getRootLayout() {
        return rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static TextBubbleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        // The inflated root is not attached to parent, so parent may be null. The caller must
        // attach the root.
        View rootView = inflater.inflate(Layouts.textBubble, parent, false);

        int id = Ids.container;
        // The container must be a LinearLayout. A different view type under this id fails with
        // ClassCastException, not the missing-view message.
        LinearLayout container = ViewBindings.findChildViewById(rootView, id);
        if (container == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

        id = Ids.messageText;
        // The view with id messageText is stored as title. The same id is bound under other field
        // names by the other message bindings.
        AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
        if (title == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

        id = Ids.icon;
        // If icon and label are both missing, the exception names only icon, because lookups stop
        // at the first failure.
        ImageView icon = ViewBindings.findChildViewById(rootView, id);
        if (icon == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

        id = Ids.label;
        // The label is a plain TextView, while title uses AppCompatTextView.
        TextView label = ViewBindings.findChildViewById(rootView, id);
        if (label == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

        // This cast assumes the layout root is a ConstraintLayout.
        return new TextBubbleBinding((ConstraintLayout) rootView, container, title, icon, label);
    }
}
