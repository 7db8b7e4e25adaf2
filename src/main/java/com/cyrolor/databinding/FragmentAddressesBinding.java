/*
 * Holds typed references to the views of the saved-addresses screen: app bar, toolbar, address
 * list, an empty-state layout and an add button. inflate builds R.layout.fragment_addresses and
 * passes the root to bind. bind looks up five required children in order and returns a binding
 * holding them, or throws a NullPointerException naming the first absent ID. Both the list and the
 * empty-state layout are always bound, so callers can switch between them without further lookups.
 */
package com.cyrolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.cyrolor.R;

public final class FragmentAddressesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final MaterialButton btnAddNewAddress;

  @NonNull
  public final LinearLayout llNoAddresses;

  @NonNull
  public final RecyclerView rvAddresses;

  @NonNull
  public final Toolbar toolbar;

  private FragmentAddressesBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull MaterialButton btnAddNewAddress, @NonNull LinearLayout llNoAddresses,
      @NonNull RecyclerView rvAddresses, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnAddNewAddress = btnAddNewAddress;
    this.llNoAddresses = llNoAddresses;
    this.rvAddresses = rvAddresses;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddressesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddressesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root rather than parent, so bind can
    // cast it to LinearLayout.
    View root = inflater.inflate(R.layout.fragment_addresses, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddressesBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the ID of the latest lookup, so a break hands the failing ID to the throw below.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.btnAddNewAddress;
      MaterialButton btnAddNewAddress = ViewBindings.findChildViewById(rootView, id);
      if (btnAddNewAddress == null) {
        break missingId;
      }

      // If app_bar and btnAddNewAddress resolve but llNoAddresses does not, the message names
      // R.id.llNoAddresses, and rvAddresses and toolbar are never searched.
      id = R.id.llNoAddresses;
      LinearLayout llNoAddresses = ViewBindings.findChildViewById(rootView, id);
      if (llNoAddresses == null) {
        break missingId;
      }

      id = R.id.rvAddresses;
      RecyclerView rvAddresses = ViewBindings.findChildViewById(rootView, id);
      if (rvAddresses == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout, even though all five
      // children were found.
      return new FragmentAddressesBinding((LinearLayout) rootView, appBar, btnAddNewAddress,
          llNoAddresses, rvAddresses, toolbar);
    }
    // The int ID is turned into its resource name so the exception says which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
