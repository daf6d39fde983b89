/*
 * Binds an image-with-loading layout whose root is a ConstraintLayout. inflate creates the layout
 * detached from parent, requires a loading image and a progress bar, and keeps only the image.
 * getRootLayout and getRoot return the same root object.
 */
package app.binding;

import ai.priledex.ui.view.ImageWithLoadingView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.Ids;
import res.Layouts;

public final class ImageLoadingBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageWithLoadingView image;

    public ImageLoadingBinding(@NonNull ConstraintLayout rootView, @NonNull ImageWithLoadingView image) {
        this.rootView = rootView;
        this.image = image;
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
    public static ImageLoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        // With attachToRoot false, parent may be null and only supplies layout params. The caller
        // must add the returned root to a container itself.
        View rootView = inflater.inflate(Layouts.imageLoading, parent, false);

        int id = Ids.loadingImage;
        ImageWithLoadingView image = ViewBindings.findChildViewById(rootView, id);
        if (image == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

        id = Ids.progressBar;
        // The progress bar must exist, but it is not stored in the binding.
        ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
        if (progress == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

        // This cast requires the layout's root element to be a ConstraintLayout; otherwise it
        // throws ClassCastException after both lookups succeed.
        return new ImageLoadingBinding((ConstraintLayout) rootView, image);
    }
}
