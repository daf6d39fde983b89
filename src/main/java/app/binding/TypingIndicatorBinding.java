/*
 * Binds a typing indicator layout under a FrameLayout root, made of a Lottie animation view inside
 * a rounded frame. inflate creates the layout detached from parent, finds the animation and then
 * the frame, and throws for the first one missing. The binding only holds references; nothing here
 * starts or configures the animation.
 */
package app.binding;

import ai.priledex.ui.view.RoundedFrameLayout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import res.Ids;
import res.Layouts;

public final class TypingIndicatorBinding implements ViewBinding {

    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final LottieAnimationView animation;

    @NonNull
    public final RoundedFrameLayout frame;

    public TypingIndicatorBinding(@NonNull FrameLayout rootView, @NonNull LottieAnimationView animation, @NonNull RoundedFrameLayout frame) {
        this.rootView = rootView;
        this.animation = animation;
        this.frame = frame;
    }

    @NonNull
    public FrameLayout getRootLayout() {
        return rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static TypingIndicatorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        // parent only supplies layout params and may be null. The root is returned unattached.
        View rootView = inflater.inflate(Layouts.typingIndicator, parent, false);

        int id = Ids.animation;
        // The animation view is only captured here; any playback is left to the caller.
        LottieAnimationView animation = ViewBindings.findChildViewById(rootView, id);
        if (animation == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

        id = Ids.frame;
        // The frame id here is the same id that the image and video bubble bindings look up.
        RoundedFrameLayout frame = ViewBindings.findChildViewById(rootView, id);
        if (frame == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

        // This cast requires the layout root to be a FrameLayout.
        return new TypingIndicatorBinding((FrameLayout) rootView, animation, frame);
    }
}
