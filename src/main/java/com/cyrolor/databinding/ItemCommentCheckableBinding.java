/*
 * Binds the item_comment_checkable layout: a LinearLayout root with an ImageView and a TextView
 * beneath it. inflate creates the tree and bind looks up both children by id. bind either returns
 * a binding with both views set or throws naming the first one absent.
 */
package com.cyrolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrolor.R;

/**
 * View Binding class.
 * Represents a checkable comment row.
 */
public final class ItemCommentCheckableBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivChecked;

    @NonNull
    public final TextView tvCommentTitle;

    private ItemCommentCheckableBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivChecked,
            @NonNull TextView tvCommentTitle) {
        this.rootView = rootView;
        this.ivChecked = ivChecked;
        this.tvCommentTitle = tvCommentTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCommentCheckableBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCommentCheckableBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent is used only for layout params during inflation. The view is attached afterwards
        // by addView, which requires a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.item_comment_checkable, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCommentCheckableBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // ivChecked is looked up first, so if both views are absent the error names ivChecked
            // rather than tvCommentTitle.
            id = R.id.ivChecked;
            ImageView ivChecked = ViewBindings.findChildViewById(rootView, id);
            if (ivChecked == null) {
                break missingId;
            }
            id = R.id.tvCommentTitle;
            TextView tvCommentTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvCommentTitle == null) {
                break missingId;
            }
            // Throws ClassCastException if the root is not a LinearLayout, even though both
            // children were found.
            return new ItemCommentCheckableBinding((LinearLayout) rootView, ivChecked, tvCommentTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
