/*
 * Binds the item_filter_options layout: a LinearLayout root holding a RecyclerView and an
 * AppCompatTextView label. inflate builds the tree and calls bind. bind looks up rvOptions and
 * then tvLabel, and throws naming the first id it cannot find.
 */
package com.cyrolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrolor.R;

public final class ItemFilterOptionsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Only a reference to the RecyclerView is kept. No adapter is set in this class, so callers
     * must supply one before it can show items.
     */
    @NonNull
    public final RecyclerView rvOptions;

    @NonNull
    public final AppCompatTextView tvLabel;

    private ItemFilterOptionsBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvOptions,
            @NonNull AppCompatTextView tvLabel) {
        this.rootView = rootView;
        this.rvOptions = rvOptions;
        this.tvLabel = tvLabel;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemFilterOptionsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemFilterOptionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent only supplies layout params during inflation. Attaching is left to addView, which
        // needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.item_filter_options, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemFilterOptionsBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // rvOptions is checked first. If both views are absent, the error names rvOptions and
            // tvLabel is never looked up.
            id = R.id.rvOptions;
            RecyclerView rvOptions = ViewBindings.findChildViewById(rootView, id);
            if (rvOptions == null) {
                break missingId;
            }
            id = R.id.tvLabel;
            AppCompatTextView tvLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvLabel == null) {
                break missingId;
            }
            return new ItemFilterOptionsBinding((LinearLayout) rootView, rvOptions, tvLabel);
        }
        // Reached only after a break, with id holding the missing view's id. getResourceName gives
        // its readable name, for example one ending in id/tvLabel.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
