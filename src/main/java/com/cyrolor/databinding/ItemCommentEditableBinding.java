/*
 * Binds the item_comment_editable layout: a LinearLayout root with five required descendants,
 * including a TextInputLayout and a TextInputEditText. inflate builds the tree and passes it to
 * bind. bind checks checkbox, etComment, ivChecked, tilComment and tvCommentTitle in that order.
 * It returns a binding only if all five exist, and otherwise throws naming the first absent id.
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

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.cyrolor.R;

/**
 * View Binding class.
 * Represents editable comment row.
 */
public final class ItemCommentEditableBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Typed as a LinearLayout, not a checkable widget, so it has no checked state of its own.
     * ivChecked is a separate view in the same tree.
     */
    @NonNull
    public final LinearLayout checkbox;

    @NonNull
    public final TextInputEditText etComment;

    @NonNull
    public final ImageView ivChecked;

    @NonNull
    public final TextInputLayout tilComment;

    @NonNull
    public final TextView tvCommentTitle;

    private ItemCommentEditableBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout checkbox,
            @NonNull TextInputEditText etComment, @NonNull ImageView ivChecked, @NonNull TextInputLayout tilComment,
            @NonNull TextView tvCommentTitle) {
        this.rootView = rootView;
        this.checkbox = checkbox;
        this.etComment = etComment;
        this.ivChecked = ivChecked;
        this.tilComment = tilComment;
        this.tvCommentTitle = tvCommentTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCommentEditableBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCommentEditableBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // No attaching happens during inflation. When attachToParent is true, the following
        // addView needs parent to be non-null.
        View root = inflater.inflate(R.layout.item_comment_editable, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCommentEditableBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.checkbox;
            LinearLayout checkbox = ViewBindings.findChildViewById(rootView, id);
            if (checkbox == null) {
                break missingId;
            }
            id = R.id.etComment;
            // The edit text and its TextInputLayout are looked up independently by their own ids,
            // and each one must be present.
            TextInputEditText etComment = ViewBindings.findChildViewById(rootView, id);
            if (etComment == null) {
                break missingId;
            }
            id = R.id.ivChecked;
            ImageView ivChecked = ViewBindings.findChildViewById(rootView, id);
            if (ivChecked == null) {
                break missingId;
            }
            id = R.id.tilComment;
            // Because of the unchecked generic return, a view under this id that is not a
            // TextInputLayout throws ClassCastException at this line.
            TextInputLayout tilComment = ViewBindings.findChildViewById(rootView, id);
            if (tilComment == null) {
                break missingId;
            }
            id = R.id.tvCommentTitle;
            TextView tvCommentTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvCommentTitle == null) {
                break missingId;
            }
            return new ItemCommentEditableBinding((LinearLayout) rootView, checkbox, etComment, ivChecked, tilComment,
                    tvCommentTitle);
        }
        // For example, if checkbox and etComment are found but ivChecked is not, id holds
        // ivChecked's id. The message ends in id/ivChecked, and tilComment and tvCommentTitle are
        // never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
