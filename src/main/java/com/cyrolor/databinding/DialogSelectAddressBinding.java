/*
 * Binds the dialog_select_address layout, a LinearLayout root holding an add-address button and an
 * addresses RecyclerView. inflate builds the tree and hands its root to bind. bind checks that
 * both children exist by id before creating the binding, and throws naming the first absent one.
 */
package com.cyrolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.cyrolor.R;

public final class DialogSelectAddressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton addNewAddressButton;

  @NonNull
  public final RecyclerView rvAddresses;

  private DialogSelectAddressBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton addNewAddressButton, @NonNull RecyclerView rvAddresses) {
    this.rootView = rootView;
    this.addNewAddressButton = addNewAddressButton;
    this.rvAddresses = rvAddresses;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout root, which bind needs; attaching, when
    // requested, is done by the next lines.
    View root = inflater.inflate(R.layout.dialog_select_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects the LinearLayout root of this layout, since the final cast fails for any other view
   * type.
   */
  @NonNull
  public static DialogSelectAddressBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    // The button is checked first, so if both views are absent the error names
    // addNewAddressButton.
    missingId: {
      id = R.id.addNewAddressButton;
      MaterialButton addNewAddressButton = ViewBindings.findChildViewById(rootView, id);
      if (addNewAddressButton == null) {
        break missingId;
      }

      id = R.id.rvAddresses;
      RecyclerView rvAddresses = ViewBindings.findChildViewById(rootView, id);
      if (rvAddresses == null) {
        break missingId;
      }

      return new DialogSelectAddressBinding((LinearLayout) rootView, addNewAddressButton,
          rvAddresses);
    }
    // getResourceName throws Resources.NotFoundException instead if the id is unknown to these
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
