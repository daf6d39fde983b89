/*
 * Binds the message-with-buttons layout. inflate inflates it detached, optionally adds it to
 * parent, and finds its four child views under the ConstraintLayout root. For two of them the
 * field and id names differ: text is Ids.messageText and container is Ids.frame.
 */
package app.binding;

import ai.priledex.ui.view.ActionButtonsContainerView;
import ai.priledex.ui.view.RoundedFrameLayout;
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
 * A message row with action buttons: the time, and the bubble with the text and the buttons.
 */
public final class MessageActionsBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout layout;

    @NonNull
    public final TextView text;

    @NonNull
    public final TextView linksText;

    @NonNull
    public final RoundedFrameLayout container;

    @NonNull
    public final ActionButtonsContainerView actionButtons;

    /**
     * Stores the views as given; only inflate checks that they exist.
     */
    public MessageActionsBinding(@NonNull ConstraintLayout layout, @NonNull TextView text, @NonNull TextView linksText, @NonNull RoundedFrameLayout container, @NonNull ActionButtonsContainerView actionButtons) {
        this.layout = layout;
        this.text = text;
        this.linksText = linksText;
        this.container = container;
        this.actionButtons = actionButtons;
    }

    @Override
    @NonNull
    public View getRoot() {
        return layout;
    }

    @NonNull
    public static MessageActionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params here; the cast throws if the layout's top view is not
        // a ConstraintLayout.
        ConstraintLayout root = (ConstraintLayout) inflater.inflate(Layouts.messageActions, parent, false);
        // A null parent with attachToParent true fails here.
        if (attachToParent) {
            parent.addView(root);
        }
        return new MessageActionsBinding(root,
                find(root, Ids.messageText),
                find(root, Ids.linksText),
                find(root, Ids.frame),
                find(root, Ids.actionButtons));
    }

    private static <T extends View> T find(View root, int id) {
        // Looks among root's descendants only.
        T view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            // Reports which id is missing by its resource name.
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return view;
    }
}
