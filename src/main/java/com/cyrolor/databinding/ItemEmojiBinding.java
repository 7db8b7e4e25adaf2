package com.cyrolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrolor.R;

/**
 * View Binding class.
 * Represents an emoji item.
 */
public final class ItemEmojiBinding implements ViewBinding {
    /**
     * Root of item_emoji; clItemContainer is a separate ConstraintLayout found below it.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clItemContainer;

    @NonNull
    public final AppCompatImageView ivAvatarPlaceholder;

    @NonNull
    public final AppCompatTextView tvEmoji;

    private ItemEmojiBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clItemContainer,
            @NonNull AppCompatImageView ivAvatarPlaceholder, @NonNull AppCompatTextView tvEmoji) {
        this.rootView = rootView;
        this.clItemContainer = clItemContainer;
        this.ivAvatarPlaceholder = ivAvatarPlaceholder;
        this.tvEmoji = tvEmoji;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemEmojiBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_* attributes are not applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemEmojiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot false returns the item root rather than parent, which bind() needs.
        View root = inflater.inflate(R.layout.item_emoji, parent, false);
        // A true attachToParent with a null parent throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws NullPointerException naming the first of the three IDs not found, or
     * ClassCastException on a type mismatch.
     */
    @NonNull
    public static ItemEmojiBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so a break leaves it on the absent view.
        missingId:
        {
            id = R.id.clItemContainer;
            ConstraintLayout clItemContainer = ViewBindings.findChildViewById(rootView, id);
            if (clItemContainer == null) {
                break missingId;
            }
            id = R.id.ivAvatarPlaceholder;
            AppCompatImageView ivAvatarPlaceholder = ViewBindings.findChildViewById(rootView, id);
            if (ivAvatarPlaceholder == null) {
                break missingId;
            }
            id = R.id.tvEmoji;
            AppCompatTextView tvEmoji = ViewBindings.findChildViewById(rootView, id);
            if (tvEmoji == null) {
                break missingId;
            }
            // Throws ClassCastException if item_emoji's root is not a ConstraintLayout.
            return new ItemEmojiBinding((ConstraintLayout) rootView, clItemContainer, ivAvatarPlaceholder, tvEmoji);
        }
        // The resource name makes the message point at the XML id rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
