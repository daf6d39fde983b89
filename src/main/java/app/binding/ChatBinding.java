/*
 * Binds the chat screen layout: an input view, a progress bar, a notification bar, a message list
 * and a logo under a ConstraintLayout root. inflate creates the layout detached from parent and
 * adds it to parent only when asked. It then finds the five views through nested checks in a fixed
 * order. A failed lookup leaves its id in id and falls through to one throw at the end, so a
 * single exception path covers all five views. The same ConstraintLayout is stored as both
 * rootView and content.
 */
package app.binding;

import ai.priledex.ui.view.ChatInputView;
import ai.priledex.ui.view.NotificationBar;
import ai.priledex.ui.view.PriledexLogoView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.Ids;
import res.Layouts;

public final class ChatBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ChatInputView input;

    @NonNull
    public final ConstraintLayout content;

    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final NotificationBar notification;

    @NonNull
    public final RecyclerView list;

    @NonNull
    public final PriledexLogoView logo;

    public ChatBinding(@NonNull ConstraintLayout rootView, @NonNull ChatInputView input, @NonNull ConstraintLayout content, @NonNull ProgressBar progress, @NonNull NotificationBar notification, @NonNull RecyclerView list, @NonNull PriledexLogoView logo) {
        this.rootView = rootView;
        this.input = input;
        this.content = content;
        this.progress = progress;
        this.notification = notification;
        this.list = list;
        this.logo = logo;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }

    /**
     * Unlike the other bindings here, attachToParent decides whether the inflated root is added to
     * parent. With attachToParent true, parent must be non-null.
     */
    @NonNull
    public static ChatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Because attachToRoot is false, parent only supplies layout params during inflation, and
        // the returned view is the layout's own root.
        View view = inflater.inflate(Layouts.chat, parent, false);
        if (attachToParent) {
            // The root is added to parent before any lookup. If a required view turns out to be
            // missing, the root is already inside parent when the exception is thrown.
            parent.addView(view);
        }
        int id = Ids.chatInput;
        ChatInputView chatInputView = (ChatInputView) ViewBindings.findChildViewById(view, id);
        if (chatInputView != null) {
            // This cast assumes the layout's root element is a ConstraintLayout. Any other root
            // type raises ClassCastException here, after chatInput has already been found.
            ConstraintLayout constraintLayout = (ConstraintLayout) view;
            int id2 = Ids.progress;
            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, id2);
            if (progressBar != null) {
                int id3 = Ids.notificationBar;
                NotificationBar notificationBar = (NotificationBar) ViewBindings.findChildViewById(view, id3);
                if (notificationBar != null) {
                    int id4 = Ids.recyclerView;
                    RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id4);
                    if (recyclerView != null) {
                        int id5 = Ids.logo;
                        PriledexLogoView priledexLogoView = (PriledexLogoView) ViewBindings.findChildViewById(view, id5);
                        if (priledexLogoView != null) {
                            // constraintLayout is passed twice, so rootView and content are the
                            // same object.
                            return new ChatBinding(constraintLayout, chatInputView, constraintLayout, progressBar, notificationBar, recyclerView, priledexLogoView);
                        }
                        // Each else branch copies the id of the lookup that failed. For example, a
                        // missing logo leaves id equal to Ids.logo, and a missing progress bar
                        // leaves Ids.progress. If chatInput is missing, id keeps the value it was
                        // given first.
                        id = id5;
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
        // getResourceName turns id into its full package:type/entry name, so the message says
        // which view the layout lacks. Only the first missing view in lookup order is reported.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
