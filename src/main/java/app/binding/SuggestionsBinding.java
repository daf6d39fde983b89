/*
 * Binds a suggestions row under a ConstraintLayout root: a text view, a list and a rounded text
 * bubble. inflate creates the layout detached from parent, finds three ids in order, and throws on
 * the first one missing. The view with id messageText is stored as dateTimeTextView, and the view
 * with id textFrame as textMessageBubbleView.
 */
package app.binding;

import ai.priledex.ui.view.TextRoundedFrameLayout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.Ids;
import res.Layouts;

public final class SuggestionsBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView dateTimeTextView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextRoundedFrameLayout textMessageBubbleView;

    public SuggestionsBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView dateTimeTextView, @NonNull RecyclerView recyclerView, @NonNull TextRoundedFrameLayout textMessageBubbleView) {
        this.rootView = rootView;
        this.dateTimeTextView = dateTimeTextView;
        this.recyclerView = recyclerView;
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
    public static SuggestionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        // parent only supplies layout params here. The caller adds the root to the list or
        // container that shows it.
        View rootView = inflater.inflate(Layouts.suggestions, parent, false);

        int id = Ids.messageText;
        // The local title holds the view with id messageText. Through the constructor it ends up
        // in the dateTimeTextView field.
        AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
        if (title == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

        id = Ids.recyclerView;
        // This method only captures the RecyclerView; it sets no adapter or layout manager.
        RecyclerView list = ViewBindings.findChildViewById(rootView, id);
        if (list == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

        id = Ids.textFrame;
        TextRoundedFrameLayout frame = ViewBindings.findChildViewById(rootView, id);
        // The textFrame view must be a TextRoundedFrameLayout, or the assignment's cast fails.
        if (frame == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

        // This cast requires the layout's root element to be a ConstraintLayout.
        return new SuggestionsBinding((ConstraintLayout) rootView, title, list, frame);
    }
}
