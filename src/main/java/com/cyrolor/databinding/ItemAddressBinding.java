/*
 * Binds an address row, a LinearLayout root with an icon, a menu button and the full address text.
 * inflate hands the new tree to bind. bind resolves iconView, menuButton and tvFullAddress in that
 * order and returns a binding only when all three are present; otherwise it throws with the first
 * missing id.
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

public final class ItemAddressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final ImageView menuButton;

  @NonNull
  public final TextView tvFullAddress;

  private ItemAddressBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconView,
      @NonNull ImageView menuButton, @NonNull TextView tvFullAddress) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.menuButton = menuButton;
    this.tvFullAddress = tvFullAddress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Setting attachToParent true with a null parent fails at addView. Setting it false leaves the
    // row detached, with layout params taken from parent.
    View root = inflater.inflate(R.layout.item_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddressBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id is reassigned before each search, so its value at a break identifies the failing view.
    // For example, a row missing only tvFullAddress gets through two lookups and reports
    // tvFullAddress.
    missingId: {
      id = R.id.iconView;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.menuButton;
      ImageView menuButton = ViewBindings.findChildViewById(rootView, id);
      if (menuButton == null) {
        break missingId;
      }

      id = R.id.tvFullAddress;
      TextView tvFullAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvFullAddress == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout with another root type fails here even when
      // all its children exist.
      return new ItemAddressBinding((LinearLayout) rootView, iconView, menuButton, tvFullAddress);
    }
    // getResourceName converts the int id into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
