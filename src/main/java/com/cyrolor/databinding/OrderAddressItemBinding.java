/*
 * Binds the order_address_item layout: a FrameLayout root with a check image and an address text.
 * inflate inflates without attaching, optionally adds the root to the parent, and calls bind. bind
 * finds the check image and then the address, and throws with the first ID it cannot find. The
 * fields are final and public, so callers can change the views' content but not which views are
 * bound.
 */
package com.cyrolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrolor.R;

public final class OrderAddressItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Bound as AppCompatImageView; the view under R.id.ivChecked must be of that class for the
   * assignment in bind to succeed.
   */
  @NonNull
  public final AppCompatImageView ivChecked;

  @NonNull
  public final AppCompatTextView tvAddress;

  private OrderAddressItemBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView ivChecked, @NonNull AppCompatTextView tvAddress) {
    this.rootView = rootView;
    this.ivChecked = ivChecked;
    this.tvAddress = tvAddress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderAddressItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderAddressItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.order_address_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderAddressItemBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.ivChecked;
      AppCompatImageView ivChecked = ViewBindings.findChildViewById(rootView, id);
      if (ivChecked == null) {
        break missingId;
      }

      id = R.id.tvAddress;
      AppCompatTextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      return new OrderAddressItemBinding((FrameLayout) rootView, ivChecked, tvAddress);
    }
    // If ivChecked is missing, the address lookup never runs, so only one missing ID is reported
    // per failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
