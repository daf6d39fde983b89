/*
 * Binds a text message row under a ConstraintLayout root: a text view, a delivery status view and
 * a rounded text bubble. inflate creates the layout detached from parent, resolves the three ids
 * in a fixed order, and throws on the first missing one with its full resource name. The view with
 * id messageText is exposed as dateTimeTextView, and the view with id textFrame as
 * textMessageBubbleView.
 */
package app.binding;

import ai.priledex.ui.view.MessageDeliveryStatusView;
import ai.priledex.ui.view.TextRoundedFrameLayout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.Ids;
import res.Layouts;

public final class TextMessageBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView dateTimeTextView;

    @NonNull
    public final MessageDeliveryStatusView messageDeliveryStatusView;

    @NonNull
    public final TextRoundedFrameLayout textMessageBubbleView;

    public TextMessageBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView dateTimeTextView, @NonNull MessageDeliveryStatusView messageDeliveryStatusView, @NonNull TextRoundedFrameLayout textMessageBubbleView) {
        this.rootView = rootView;
        this.dateTimeTextView = dateTimeTextView;
        this.messageDeliveryStatusView = messageDeliveryStatusView;
        this.textMessageBubbleView = textMessageBubbleView;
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
    public static TextMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        // parent only provides layout params because attachToRoot is false. The caller attaches
        // the returned root.
        View rootView = inflater.inflate(Layouts.textMessage, parent, false);

        int id = Ids.messageText;
        // The local title receives the messageText view, which the constructor stores as
        // dateTimeTextView.
        AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
        if (title == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

        id = Ids.deliveryStatus;
        // The status view is stored as messageDeliveryStatusView. It is found by the same
        // deliveryStatus id that the image and video bindings use.
        MessageDeliveryStatusView status = ViewBindings.findChildViewById(rootView, id);
        if (status == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

        id = Ids.textFrame;
        // If the text frame is the only missing view, the message names textFrame, after the first
        // two lookups have already succeeded.
        TextRoundedFrameLayout frame = ViewBindings.findChildViewById(rootView, id);
        if (frame == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

        // This cast throws ClassCastException if the layout root is not a ConstraintLayout.
        return new TextMessageBinding((ConstraintLayout) rootView, title, status, frame);
    }
}
