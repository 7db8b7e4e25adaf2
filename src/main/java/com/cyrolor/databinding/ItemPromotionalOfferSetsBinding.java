/*
 * Gives typed access to the item_promotional_offer_sets layout, whose LinearLayout root holds a
 * single RecyclerView; inflate builds the tree, and bind finds the RecyclerView under the root and
 * wraps both.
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

import com.cyrolor.R;

public final class ItemPromotionalOfferSetsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvProducts;

  private ItemPromotionalOfferSetsBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvProducts) {
    this.rootView = rootView;
    this.rvProducts = rvProducts;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPromotionalOfferSetsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPromotionalOfferSetsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation itself never attaches, so the binding's root is the layout root and not parent;
    // with attachToParent true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.item_promotional_offer_sets, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Only one child is required, so when the throw below is reached, id always names rvProducts.
   */
  @NonNull
  public static ItemPromotionalOfferSetsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.rvProducts;
      RecyclerView rvProducts = ViewBindings.findChildViewById(rootView, id);
      if (rvProducts == null) {
        break missingId;
      }

      // Throws ClassCastException if the given root is not a LinearLayout, even when rvProducts
      // was found.
      return new ItemPromotionalOfferSetsBinding((LinearLayout) rootView, rvProducts);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
