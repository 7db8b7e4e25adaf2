/*
 * Binds the item_delivery_interval layout, whose root is itself a TextView. bind looks up no
 * children, so it cannot fail with a missing-view error. It fails only on a null argument or a
 * root of another type.
 */
package com.cyrolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cyrolor.R;

@SuppressWarnings("ConstantConditions")
public final class ItemDeliveryIntervalBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    @NonNull
    public final TextView tvInterval;

    private ItemDeliveryIntervalBinding(@NonNull TextView rootView, @NonNull TextView tvInterval) {
        this.rootView = rootView;
        this.tvInterval = tvInterval;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemDeliveryIntervalBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemDeliveryIntervalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_delivery_interval, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemDeliveryIntervalBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // rootView and tvInterval are the same object. Each cast throws ClassCastException if the
        // root is not a TextView.
        TextView tvInterval = (TextView) rootView;
        return new ItemDeliveryIntervalBinding((TextView) rootView, tvInterval);
    }
}
