/*
 * Binds a layout of three action buttons by inflating it directly into the caller's parent and
 * then finding each button by id inside that parent. inflate is the factory: it attaches the
 * layout, checks for the buttons in the order first, second, third, and throws for the first one
 * it cannot find. The returned binding uses parent itself as its root, not a separately inflated
 * view. Callers read the three buttons through the public final fields.
 */
package app.binding;

import ai.priledex.ui.view.ActionButtonView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import java.util.Objects;

import res.Ids;
import res.Layouts;

public final class ActionButtonsBinding implements ViewBinding {

    @NonNull
    public final View rootView;

    @NonNull
    public final ActionButtonView firstButton;

    @NonNull
    public final ActionButtonView secondButton;

    @NonNull
    public final ActionButtonView thirdButton;

    public ActionButtonsBinding(@NonNull View rootView, @NonNull ActionButtonView firstButton, @NonNull ActionButtonView secondButton, @NonNull ActionButtonView thirdButton) {
        this.rootView = rootView;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActionButtonsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        // parent is marked Nullable, but this method needs it because the layout is attached to it
        // and its children are searched. A null parent fails here with the message "parent",
        // before any inflation.
        Objects.requireNonNull(parent, "parent");
        // With a non-null root, this overload attaches the inflated views to parent. Calling
        // inflate twice on the same parent adds the buttons twice.
        inflater.inflate(Layouts.actionButtons, parent);

        int id = Ids.firstButton;
        // findChildViewById walks parent's children in order and returns the first view with this
        // id. An older child of parent that has the same id would therefore be found before the
        // new button.
        ActionButtonView firstButton = ViewBindings.findChildViewById(parent, id);
        if (firstButton == null) {
            // The message ends with the full resource name from getResourceName, in the form
            // package:id/entry. If several buttons are missing, only the first one in lookup order
            // is named.
            throw new NullPointerException("Missing required view with ID: ".concat(parent.getResources().getResourceName(id)));
        }

        id = Ids.secondButton;
        ActionButtonView secondButton = ViewBindings.findChildViewById(parent, id);
        if (secondButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(parent.getResources().getResourceName(id)));
        }

        id = Ids.thirdButton;
        ActionButtonView thirdButton = ViewBindings.findChildViewById(parent, id);
        if (thirdButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(parent.getResources().getResourceName(id)));
        }

        // parent becomes rootView, so getRoot returns the container the caller passed in.
        return new ActionButtonsBinding(parent, firstButton, secondButton, thirdButton);
    }
}
