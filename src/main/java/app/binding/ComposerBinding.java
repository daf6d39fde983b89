/*
 * Binds the message composer layout by inflating it directly into the caller's parent and finding
 * its views there. inflate checks six ids in turn: a barrier, a space, two icons, the text field
 * and a divider. It throws on the first one it cannot find. Only the last four views are stored,
 * and parent itself serves as the root. The start icon is exposed as pickAttachmentButton and the
 * end icon as sendTextButton.
 */
package app.binding;

import ai.priledex.ui.view.PriledexVectorView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import java.util.Objects;

import res.Ids;
import res.Layouts;

public final class ComposerBinding implements ViewBinding {

    @NonNull
    public final View rootView;

    @NonNull
    public final PriledexVectorView pickAttachmentButton;

    @NonNull
    public final PriledexVectorView sendTextButton;

    @NonNull
    public final EditText input;

    @NonNull
    public final View divider;

    public ComposerBinding(@NonNull View rootView, @NonNull PriledexVectorView pickAttachmentButton, @NonNull PriledexVectorView sendTextButton, @NonNull EditText input, @NonNull View divider) {
        this.rootView = rootView;
        this.pickAttachmentButton = pickAttachmentButton;
        this.sendTextButton = sendTextButton;
        this.input = input;
        this.divider = divider;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ComposerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        // Although parent is marked Nullable, a null value is rejected here with the message
        // "parent", before any inflation.
        Objects.requireNonNull(parent, "parent");
        // This overload attaches the inflated views to parent, so each call adds another copy. The
        // lookups below search all of parent's children in order, not only the views just added.
        inflater.inflate(Layouts.composer, parent);

        int id = Ids.inputBarrier;
        // The barrier and the space are looked up only to require that they exist; neither is
        // stored in the binding.
        Barrier barrier = ViewBindings.findChildViewById(parent, id);
        if (barrier == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(parent.getResources().getResourceName(id)));
        }

        id = Ids.space;
        Space space = ViewBindings.findChildViewById(parent, id);
        if (space == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(parent.getResources().getResourceName(id)));
        }

        // Both icons are PriledexVectorView, so swapping their ids in the layout would swap start and
        // end without any error.
        id = Ids.startIcon;
        PriledexVectorView startIcon = ViewBindings.findChildViewById(parent, id);
        if (startIcon == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(parent.getResources().getResourceName(id)));
        }

        id = Ids.endIcon;
        PriledexVectorView endIcon = ViewBindings.findChildViewById(parent, id);
        if (endIcon == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(parent.getResources().getResourceName(id)));
        }

        id = Ids.editText;
        // The field must be an EditText, so the cast fails if the layout puts a different view
        // type under this id.
        EditText input = ViewBindings.findChildViewById(parent, id);
        if (input == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(parent.getResources().getResourceName(id)));
        }

        id = Ids.divider;
        View divider = ViewBindings.findChildViewById(parent, id);
        if (divider == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(parent.getResources().getResourceName(id)));
        }

        // The argument order sets the roles: startIcon becomes pickAttachmentButton and endIcon
        // becomes sendTextButton.
        return new ComposerBinding(parent, startIcon, endIcon, input, divider);
    }
}
