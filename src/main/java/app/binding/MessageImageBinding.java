/*
 * Binds an image message row under a ConstraintLayout root. The row holds the image with its
 * loading state, a rounded bubble frame, a delivery status view and a container for an uploading
 * indicator. inflate creates the layout detached from parent, finds the four views by id in a
 * fixed order, and throws on the first missing one, naming its resource. The constructor only
 * stores references in public final fields, so a binding always points at the views found at
 * inflate time.
 */
package app.binding;

import ai.priledex.ui.view.ImageWithLoadingView;
import ai.priledex.ui.view.MessageDeliveryStatusView;
import ai.priledex.ui.view.RoundedFrameLayout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.Ids;
import res.Layouts;

public final class MessageImageBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageWithLoadingView image;

    @NonNull
    public final RoundedFrameLayout messageBubbleView;

    @NonNull
    public final MessageDeliveryStatusView messageDeliveryStatusView;

    @NonNull
    public final FrameLayout uploadingLoadingViewContainer;

    /**
     * The parameter names differ from the fields: frame is stored as messageBubbleView,
     * deliveryStatus as messageDeliveryStatusView, and container as uploadingLoadingViewContainer.
     */
    public MessageImageBinding(@NonNull ConstraintLayout rootView, @NonNull ImageWithLoadingView image,
            @NonNull RoundedFrameLayout frame, @NonNull MessageDeliveryStatusView deliveryStatus,
            @NonNull FrameLayout container) {
        this.rootView = rootView;
        this.image = image;
        this.messageBubbleView = frame;
        this.messageDeliveryStatusView = deliveryStatus;
        this.uploadingLoadingViewContainer = container;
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
    public static MessageImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        // parent may be null. With attachToRoot false it only supplies layout params, and the
        // caller must add the root to a container.
        View rootView = inflater.inflate(Layouts.messageImage, parent, false);

        int id = Ids.image;
        // Lookups run in the order image, frame, deliveryStatus, mediaContainer. If both frame and
        // mediaContainer are missing, only frame is named in the exception.
        ImageWithLoadingView image = ViewBindings.findChildViewById(rootView, id);
        if (image == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

        id = Ids.frame;
        RoundedFrameLayout frame = ViewBindings.findChildViewById(rootView, id);
        if (frame == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

        id = Ids.deliveryStatus;
        MessageDeliveryStatusView deliveryStatus = ViewBindings.findChildViewById(rootView, id);
        if (deliveryStatus == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

        id = Ids.mediaContainer;
        // The view with id mediaContainer is the one exposed as uploadingLoadingViewContainer.
        FrameLayout container = ViewBindings.findChildViewById(rootView, id);
        if (container == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

        // This cast requires a ConstraintLayout root element; otherwise it throws
        // ClassCastException after all four lookups succeed.
        return new MessageImageBinding((ConstraintLayout) rootView, image, frame, deliveryStatus, container);
    }
}
