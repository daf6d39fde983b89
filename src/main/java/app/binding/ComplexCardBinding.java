/*
 * Holds typed references to the file-message layout's views, looked up once by id when inflate
 * runs. inflate inflates the layout without attaching it, optionally adds it to parent, then finds
 * each child by id and passes them to the constructor in parameter order. Two fields take other id
 * names: messageBubbleView is Ids.frame and messageDeliveryStatusView is Ids.deliveryStatus.
 */
package app.binding;

import ai.priledex.ui.view.MessageDeliveryStatusView;
import ai.priledex.ui.view.PriledexVectorView;
import ai.priledex.ui.view.RoundedFrameLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.Ids;
import res.Layouts;

/**
 * A file message row: the bubble with the file's icon, name and download state, the upload spinner and the delivery status.
 */
public final class ComplexCardBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final RoundedFrameLayout messageBubbleView;

    @NonNull
    public final TextView label;

    @NonNull
    public final PriledexVectorView tertiaryIcon;

    @NonNull
    public final PriledexVectorView downloadVectorView;

    @NonNull
    public final PriledexVectorView downloadCompletedVectorView;

    @NonNull
    public final FrameLayout downloadingLoadingViewContainer;

    @NonNull
    public final MessageDeliveryStatusView messageDeliveryStatusView;

    @NonNull
    public final FrameLayout uploadLoadingViewContainer;

    /**
     * Only stores the views and checks nothing, so a caller that skips inflate must pass matching
     * views itself.
     */
    public ComplexCardBinding(@NonNull ConstraintLayout rootView, @NonNull RoundedFrameLayout messageBubbleView, @NonNull TextView label, @NonNull PriledexVectorView tertiaryIcon, @NonNull PriledexVectorView downloadVectorView, @NonNull PriledexVectorView downloadCompletedVectorView, @NonNull FrameLayout downloadingLoadingViewContainer, @NonNull MessageDeliveryStatusView messageDeliveryStatusView, @NonNull FrameLayout uploadLoadingViewContainer) {
        this.rootView = rootView;
        this.messageBubbleView = messageBubbleView;
        this.label = label;
        this.tertiaryIcon = tertiaryIcon;
        this.downloadVectorView = downloadVectorView;
        this.downloadCompletedVectorView = downloadCompletedVectorView;
        this.downloadingLoadingViewContainer = downloadingLoadingViewContainer;
        this.messageDeliveryStatusView = messageDeliveryStatusView;
        this.uploadLoadingViewContainer = uploadLoadingViewContainer;
    }

    @Override
    @NonNull
    public View getRoot() {
        // The inflated top-level view, not parent, even when attachToParent is true.
        return rootView;
    }

    @NonNull
    public static ComplexCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, parent only supplies layout params and the layout's own top
        // view comes back; the cast throws if that view is not a ConstraintLayout.
        ConstraintLayout root = (ConstraintLayout) inflater.inflate(Layouts.complexCard, parent, false);
        // attachToParent true requires a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        // Each find result is cast to its constructor parameter's type, so a view of the wrong
        // class at an id throws ClassCastException here.
        return new ComplexCardBinding(root,
                find(root, Ids.frame),
                find(root, Ids.label),
                find(root, Ids.tertiaryIcon),
                find(root, Ids.downloadVectorView),
                find(root, Ids.downloadCompletedVectorView),
                find(root, Ids.downloadingLoadingViewContainer),
                find(root, Ids.deliveryStatus),
                find(root, Ids.uploadLoadingViewContainer));
    }

    private static <T extends View> T find(View root, int id) {
        // Searches the views below root, not root itself, and returns null when the id is absent.
        T view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            // Stops with the id's resource name, so the layout lacking that view can be found.
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return view;
    }
}
