/*
 * Binds a video message with action buttons under a ConstraintLayout root. The layout holds a
 * container of action buttons, an inner content layout, an image with loading state, a rounded
 * video frame and a thumbnail. inflate creates the layout detached from parent and finds six ids
 * through nested checks in a fixed order. A failed check records its id, and the code falls
 * through to one shared throw. The barrier is required to exist but is not kept in the binding.
 */
package app.binding;

import ai.priledex.ui.view.ActionButtonsContainerView;
import ai.priledex.ui.view.ImageWithLoadingView;
import ai.priledex.ui.view.RoundedFrameLayout;
import ai.priledex.ui.view.VideoThumbnailView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.Ids;
import res.Layouts;

public final class VideoActionsBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ActionButtonsContainerView actionButtonsContainerView;

    @NonNull
    public final ConstraintLayout bubbleContentConstraintLayout;

    @NonNull
    public final ImageWithLoadingView imageWithLoadingView;

    @NonNull
    public final RoundedFrameLayout messageBubble;

    @NonNull
    public final VideoThumbnailView videoThumbnailView;

    public VideoActionsBinding(@NonNull ConstraintLayout rootView, @NonNull ActionButtonsContainerView actionButtonsContainerView, @NonNull ConstraintLayout bubbleContentConstraintLayout, @NonNull ImageWithLoadingView imageWithLoadingView, @NonNull RoundedFrameLayout messageBubble, @NonNull VideoThumbnailView videoThumbnailView) {
        this.rootView = rootView;
        this.actionButtonsContainerView = actionButtonsContainerView;
        this.bubbleContentConstraintLayout = bubbleContentConstraintLayout;
        this.imageWithLoadingView = imageWithLoadingView;
        this.messageBubble = messageBubble;
        this.videoThumbnailView = videoThumbnailView;
    }

    @NonNull
    public ConstraintLayout getRootLayout() {
        return this.rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static VideoActionsBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup) {
        // attachToRoot is false, so viewGroup may be null and only supplies layout params. The
        // caller adds the returned root.
        View view = layoutInflater.inflate(Layouts.videoActions, viewGroup, false);
        int id = Ids.actionButtons;
        // If the action buttons are missing, id is never reassigned, so the final message names
        // Ids.actionButtons.
        ActionButtonsContainerView actionButtonsContainerView = (ActionButtonsContainerView) ViewBindings.findChildViewById(view, id);
        if (actionButtonsContainerView != null) {
            int id2 = Ids.barrier;
            // The barrier is looked up only so that its absence fails inflation; it is not passed
            // to the constructor.
            Barrier barrier = (Barrier) ViewBindings.findChildViewById(view, id2);
            if (barrier != null) {
                int id3 = Ids.contentLayout;
                // The nested content layout is a different ConstraintLayout from the root and
                // becomes bubbleContentConstraintLayout.
                ConstraintLayout constraintLayout2 = (ConstraintLayout) ViewBindings.findChildViewById(view, id3);
                if (constraintLayout2 != null) {
                    int id4 = Ids.image;
                    ImageWithLoadingView imageWithLoadingView = (ImageWithLoadingView) ViewBindings.findChildViewById(view, id4);
                    if (imageWithLoadingView != null) {
                        int id5 = Ids.videoFrame;
                        // The videoFrame view becomes messageBubble.
                        RoundedFrameLayout roundedFrameLayout = (RoundedFrameLayout) ViewBindings.findChildViewById(view, id5);
                        if (roundedFrameLayout != null) {
                            int id6 = Ids.videoThumbnail;
                            VideoThumbnailView videoThumbnailView = (VideoThumbnailView) ViewBindings.findChildViewById(view, id6);
                            if (videoThumbnailView != null) {
                                // The root cast assumes a ConstraintLayout root element. It runs
                                // only after all six lookups succeed.
                                return new VideoActionsBinding((ConstraintLayout) view, actionButtonsContainerView, constraintLayout2, imageWithLoadingView, roundedFrameLayout, videoThumbnailView);
                            }
                            // Each else branch stores the id of the failing lookup. For example, a
                            // missing thumbnail leaves id equal to Ids.videoThumbnail, and a
                            // missing image leaves Ids.image.
                            id = id6;
                        } else {
                            id = id5;
                        }
                    } else {
                        id = id4;
                    }
                } else {
                    id = id3;
                }
            } else {
                id = id2;
            }
        }
        // Reached only when one lookup fails. The message names that single view by its
        // package:type/entry resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
