/*
 * Binds the empty-address placeholder, a ConstraintLayout root with an address text and an address
 * icon. bind looks up the two children by their snake_case ids. It either returns a complete
 * binding or throws, naming whichever view is missing first.
 */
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

public final class ItemAddressEmptyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView addressText;

  @NonNull
  public final AppCompatImageView iconAddress;

  private ItemAddressEmptyBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView addressText, @NonNull AppCompatImageView iconAddress) {
    this.rootView = rootView;
    this.addressText = addressText;
    this.iconAddress = iconAddress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddressEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddressEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only for layout params; the row is added to parent below when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_address_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddressEmptyBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // address_text is checked before icon_address, so if both are absent only address_text is
    // reported.
    missingId: {
      id = R.id.address_text;
      AppCompatTextView addressText = ViewBindings.findChildViewById(rootView, id);
      if (addressText == null) {
        break missingId;
      }

      id = R.id.icon_address;
      AppCompatImageView iconAddress = ViewBindings.findChildViewById(rootView, id);
      if (iconAddress == null) {
        break missingId;
      }

      // The views are passed in constructor order, text before icon, matching the fields. The root
      // must be a ConstraintLayout for the cast to succeed.
      return new ItemAddressEmptyBinding((ConstraintLayout) rootView, addressText, iconAddress);
    }
    // Names the missing child through its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
