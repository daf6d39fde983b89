/*
 * Inflates the video-thumbnail layout into a given parent and keeps its picture and play button;
 * parent is the root, and inflate throws if either view is missing.
 */
package app.binding;

import ai.priledex.ui.view.PlayButtonView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.Ids;
import res.Layouts;

/**
 * A video thumbnail: the picture and the play button.
 */
public final class VideoThumbnailBinding implements ViewBinding {

    /**
     * The parent given to inflate, which now holds the layout's views.
     */
    @NonNull
    public final ViewGroup rootView;

    @NonNull
    public final ImageView image;

    @NonNull
    public final PlayButtonView playButton;

    public VideoThumbnailBinding(@NonNull ViewGroup rootView, @NonNull ImageView image, @NonNull PlayButtonView playButton) {
        this.rootView = rootView;
        this.image = image;
        this.playButton = playButton;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Merges the views into parent, which becomes the root.
     */
    @NonNull
    public static VideoThumbnailBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Attaches the views to parent directly; the return value is not used.
        inflater.inflate(Layouts.videoThumbnail, parent);
        ViewGroup root = parent;
        // image must be an ImageView and playButton a PlayButtonView, or the cast throws.
        return new VideoThumbnailBinding(root,
                find(root, Ids.image),
                find(root, Ids.playButton));
    }

    private static <T extends View> T find(View root, int id) {
        // Null when nothing below root has the id.
        T view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            // Reports the missing id by its resource name.
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return view;
    }
}
