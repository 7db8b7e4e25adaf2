/*
 * Binds the layout_dashboard_empty_state layout: a LinearLayout root with a shopping button and a
 * no-orders text. inflate creates the tree and, if asked, adds it to the parent before handing the
 * root to bind. bind finds the button first and the text second, and throws with the first missing
 * ID. The fields are final, so the bound views never change after construction.
 */
package com.cyrolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.cyrolor.R;

public final class LayoutDashboardEmptyStateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up before tvNoOrders, so if both are missing the error names btnGoToShopping.
   */
  @NonNull
  public final MaterialButton btnGoToShopping;

  @NonNull
  public final AppCompatTextView tvNoOrders;

  private LayoutDashboardEmptyStateBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnGoToShopping, @NonNull AppCompatTextView tvNoOrders) {
    this.rootView = rootView;
    this.btnGoToShopping = btnGoToShopping;
    this.tvNoOrders = tvNoOrders;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDashboardEmptyStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDashboardEmptyStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_dashboard_empty_state, parent, false);
    if (attachToParent) {
      // Requires a non-null parent; passing true with a null parent throws NullPointerException
      // here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDashboardEmptyStateBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.btnGoToShopping;
      MaterialButton btnGoToShopping = ViewBindings.findChildViewById(rootView, id);
      if (btnGoToShopping == null) {
        break missingId;
      }

      id = R.id.tvNoOrders;
      AppCompatTextView tvNoOrders = ViewBindings.findChildViewById(rootView, id);
      if (tvNoOrders == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new LayoutDashboardEmptyStateBinding((LinearLayout) rootView, btnGoToShopping,
          tvNoOrders);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
