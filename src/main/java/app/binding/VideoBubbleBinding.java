/*
 * Binds a video message row under a ConstraintLayout root: a rounded bubble frame, a delivery
 * status view, a container for an uploading indicator and a thumbnail. inflate creates the layout
 * detached from parent, finds the four ids in order, and throws on the first missing one. Each
 * found view is stored under a field name that differs from its id, as the constructor call shows.
 */
package app.binding;

import ai.priledex.ui.view.MessageDeliveryStatusView;
import ai.priledex.ui.view.RoundedFrameLayout;
import ai.priledex.ui.view.VideoThumbnailView;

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

public final class VideoBubbleBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final RoundedFrameLayout messageBubbleView;

    @NonNull
    public final MessageDeliveryStatusView messageDeliveryStatusView;

    @NonNull
    public final FrameLayout uploadingLoadingViewContainer;

    @NonNull
    public final VideoThumbnailView thumbnail;

    public VideoBubbleBinding(@NonNull ConstraintLayout rootView, @NonNull RoundedFrameLayout messageBubbleView, @NonNull MessageDeliveryStatusView messageDeliveryStatusView, @NonNull FrameLayout uploadingLoadingViewContainer, @NonNull VideoThumbnailView thumbnail) {
        this.rootView = rootView;
        this.messageBubbleView = messageBubbleView;
        this.messageDeliveryStatusView = messageDeliveryStatusView;
        this.uploadingLoadingViewContainer = uploadingLoadingViewContainer;
        this.thumbnail = thumbnail;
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
    public static VideoBubbleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        // parent only provides layout params. The returned root is unattached, and the caller must
        // add it.
        View rootView = inflater.inflate(Layouts.videoBubble, parent, false);

        int id = Ids.frame;
        // The frame view becomes messageBubbleView.
        RoundedFrameLayout frame = ViewBindings.findChildViewById(rootView, id);
        if (frame == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

        id = Ids.deliveryStatus;
        MessageDeliveryStatusView status = ViewBindings.findChildViewById(rootView, id);
        if (status == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

        id = Ids.mediaContainer;
        // The view with id mediaContainer is exposed as uploadingLoadingViewContainer, as in the
        // image message binding.
        FrameLayout container = ViewBindings.findChildViewById(rootView, id);
        if (container == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

        id = Ids.videoThumbnail;
        // The thumbnail is checked last. A layout missing only this view fails after the other
        // three lookups.
        VideoThumbnailView thumbnail = ViewBindings.findChildViewById(rootView, id);
        if (thumbnail == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

        // This cast requires a ConstraintLayout root. The arguments map in order to
        // messageBubbleView, messageDeliveryStatusView, uploadingLoadingViewContainer and
        // thumbnail.
        return new VideoBubbleBinding((ConstraintLayout) rootView, frame, status, container, thumbnail);
    }
}
