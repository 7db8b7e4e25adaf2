/*
 * Holds typed references to the views of the item_city layout: a LinearLayout root and two
 * TextView descendants. Both inflate overloads build the view tree and pass it to bind. bind finds
 * each required child by id and throws on the first one that is absent. bind can also be called
 * directly on a tree that is already inflated.
 */
package com.cyrolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrolor.R;

/**
 * View Binding class.
 * Represents a single city list item.
 */
public final class ItemCityBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvCityName;

    @NonNull
    public final TextView tvRegion;

    private ItemCityBinding(@NonNull LinearLayout rootView, @NonNull TextView tvCityName, @NonNull TextView tvRegion) {
        this.rootView = rootView;
        this.tvCityName = tvCityName;
        this.tvRegion = tvRegion;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent is passed only so the inflater can build layout params for the root, and the
        // addView below does any attaching. So when attachToParent is true, parent must not be
        // null.
        View root = inflater.inflate(R.layout.item_city, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCityBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // id is set before each lookup so that, after a break, it names the view that was not
            // found. For example, with tvCityName present and tvRegion absent, the exception
            // reports tvRegion.
            id = R.id.tvCityName;
            TextView tvCityName = ViewBindings.findChildViewById(rootView, id);
            if (tvCityName == null) {
                break missingId;
            }
            id = R.id.tvRegion;
            TextView tvRegion = ViewBindings.findChildViewById(rootView, id);
            if (tvRegion == null) {
                break missingId;
            }
            // Throws ClassCastException if the layout's top element is not a LinearLayout.
            return new ItemCityBinding((LinearLayout) rootView, tvCityName, tvRegion);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
