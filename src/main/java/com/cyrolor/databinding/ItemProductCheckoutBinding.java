/*
 * Binds the item_product_checkout layout. bind finds nine child views under a FrameLayout root and
 * passes them to a private constructor, and both inflate overloads inflate the layout and then
 * call bind. Unlike the item_product binding, it has no increment or decrement buttons and no
 * count container, only a tvProductCountSmall text view beside the image, label, name, description
 * and price fields. A missing child stops binding with a NullPointerException that names its
 * resource id.
 */
package com.cyrolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrolor.R;

public final class ItemProductCheckoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView btnAddToCart;

  @NonNull
  public final ImageView ivProductImage;

  @NonNull
  public final TextView ivProductLabel;

  @NonNull
  public final TextView tvProductCountSmall;

  @NonNull
  public final TextView tvProductDescription;

  @NonNull
  public final TextView tvProductLabelSpecialPrice;

  @NonNull
  public final TextView tvProductName;

  @NonNull
  public final TextView tvProductOldPrice;

  @NonNull
  public final TextView tvProductPrice;

  /**
   * Only bind calls this, after all nine lookups have returned non-null views.
   */
  private ItemProductCheckoutBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView btnAddToCart, @NonNull ImageView ivProductImage,
      @NonNull TextView ivProductLabel, @NonNull TextView tvProductCountSmall,
      @NonNull TextView tvProductDescription, @NonNull TextView tvProductLabelSpecialPrice,
      @NonNull TextView tvProductName, @NonNull TextView tvProductOldPrice,
      @NonNull TextView tvProductPrice) {
    this.rootView = rootView;
    this.btnAddToCart = btnAddToCart;
    this.ivProductImage = ivProductImage;
    this.ivProductLabel = ivProductLabel;
    this.tvProductCountSmall = tvProductCountSmall;
    this.tvProductDescription = tvProductDescription;
    this.tvProductLabelSpecialPrice = tvProductLabelSpecialPrice;
    this.tvProductName = tvProductName;
    this.tvProductOldPrice = tvProductOldPrice;
    this.tvProductPrice = tvProductPrice;
  }

  /**
   * Returns the root given to bind, typed as FrameLayout because bind casts it to that type.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflating with no parent, so the root's layout parameters come only from its own
   * layout attributes.
   */
  @NonNull
  public static ItemProductCheckoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProductCheckoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so inflate returns the item root itself, and parent only
    // supplies layout parameters. Passing attachToParent as true with a null parent makes addView
    // throw.
    View root = inflater.inflate(R.layout.item_product_checkout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProductCheckoutBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out and is reported by id.
    int id;
    // Because lookups run in field order, a layout missing both ivProductImage and tvProductPrice
    // reports ivProductImage.
    missingId: {
      id = R.id.btnAddToCart;
      ImageView btnAddToCart = ViewBindings.findChildViewById(rootView, id);
      if (btnAddToCart == null) {
        break missingId;
      }

      id = R.id.ivProductImage;
      ImageView ivProductImage = ViewBindings.findChildViewById(rootView, id);
      if (ivProductImage == null) {
        break missingId;
      }

      id = R.id.ivProductLabel;
      TextView ivProductLabel = ViewBindings.findChildViewById(rootView, id);
      if (ivProductLabel == null) {
        break missingId;
      }

      id = R.id.tvProductCountSmall;
      TextView tvProductCountSmall = ViewBindings.findChildViewById(rootView, id);
      if (tvProductCountSmall == null) {
        break missingId;
      }

      id = R.id.tvProductDescription;
      TextView tvProductDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvProductDescription == null) {
        break missingId;
      }

      id = R.id.tvProductLabelSpecialPrice;
      TextView tvProductLabelSpecialPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvProductLabelSpecialPrice == null) {
        break missingId;
      }

      id = R.id.tvProductName;
      TextView tvProductName = ViewBindings.findChildViewById(rootView, id);
      if (tvProductName == null) {
        break missingId;
      }

      id = R.id.tvProductOldPrice;
      TextView tvProductOldPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvProductOldPrice == null) {
        break missingId;
      }

      id = R.id.tvProductPrice;
      TextView tvProductPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvProductPrice == null) {
        break missingId;
      }

      // The FrameLayout cast is checked only at this point, so a root of another type throws
      // ClassCastException even when all children are present.
      return new ItemProductCheckoutBinding((FrameLayout) rootView, btnAddToCart, ivProductImage,
          ivProductLabel, tvProductCountSmall, tvProductDescription, tvProductLabelSpecialPrice,
          tvProductName, tvProductOldPrice, tvProductPrice);
    }
    // The message is built from the id of the failed lookup, e.g. "Missing required view with ID:
    // com.cyrolor:id/tvProductPrice".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
