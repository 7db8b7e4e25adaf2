/*
 * Binds the item_filter_option layout, whose only view is an AppCompatCheckedTextView at the root.
 * bind does no id lookups: it checks for null and casts the root, so getRoot and tvOption return
 * the same instance.
 */
package com.cyrolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.viewbinding.ViewBinding;

import com.cyrolor.R;

@SuppressWarnings("ConstantConditions")
public final class ItemFilterOptionBinding implements ViewBinding {
    @NonNull
    private final AppCompatCheckedTextView rootView;

    @NonNull
    public final AppCompatCheckedTextView tvOption;

    private ItemFilterOptionBinding(@NonNull AppCompatCheckedTextView rootView,
            @NonNull AppCompatCheckedTextView tvOption) {
        this.rootView = rootView;
        this.tvOption = tvOption;
    }

    @Override
    @NonNull
    public AppCompatCheckedTextView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemFilterOptionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemFilterOptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_filter_option, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemFilterOptionBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            // The message is just the parameter name, so the failure points at the argument rather
            // than at a layout id.
            throw new NullPointerException("rootView");
        }
        // Throws ClassCastException if the inflated root is any other view type.
        AppCompatCheckedTextView tvOption = (AppCompatCheckedTextView) rootView;
        return new ItemFilterOptionBinding((AppCompatCheckedTextView) rootView, tvOption);
    }
}
