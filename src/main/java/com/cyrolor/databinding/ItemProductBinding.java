/*
 * Binds the item_product layout to typed fields. bind looks up thirteen child views by id under a
 * FrameLayout root and hands them to a private constructor, so every field is set once and is
 * non-null. Both inflate overloads build the layout with LayoutInflater and then call bind, so the
 * same checks run whether the caller inflates here or passes in a view inflated elsewhere. A
 * missing child stops binding with a NullPointerException naming that view's resource id. The
 * nested horizontal, clear-back and vertical item bindings reuse this bind on their inner layout.
 */
package com.cyrolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrolor.R;

/**
 * Fields are public and final, so callers read the views directly. The root stays private and is
 * exposed only through getRoot.
 */
public final class ItemProductBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView btnAddToCart;

  @NonNull
  public final AppCompatImageView btnDecrementProductCount;

  @NonNull
  public final AppCompatImageView btnIncrementProductCount;

  @NonNull
  public final ImageView ivProductImage;

  @NonNull
  public final TextView ivProductLabel;

  @NonNull
  public final LinearLayout llManageProductCount;

  @NonNull
  public final AppCompatTextView tvProductCount;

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

  @NonNull
  public final AppCompatTextView tvStaticCount;

  /**
   * Private, so a binding exists only after bind has found all thirteen views. The constructor
   * stores them without further checks.
   */
  private ItemProductBinding(@NonNull FrameLayout rootView, @NonNull ImageView btnAddToCart,
      @NonNull AppCompatImageView btnDecrementProductCount,
      @NonNull AppCompatImageView btnIncrementProductCount, @NonNull ImageView ivProductImage,
      @NonNull TextView ivProductLabel, @NonNull LinearLayout llManageProductCount,
      @NonNull AppCompatTextView tvProductCount, @NonNull TextView tvProductDescription,
      @NonNull TextView tvProductLabelSpecialPrice, @NonNull TextView tvProductName,
      @NonNull TextView tvProductOldPrice, @NonNull TextView tvProductPrice,
      @NonNull AppCompatTextView tvStaticCount) {
    this.rootView = rootView;
    this.btnAddToCart = btnAddToCart;
    this.btnDecrementProductCount = btnDecrementProductCount;
    this.btnIncrementProductCount = btnIncrementProductCount;
    this.ivProductImage = ivProductImage;
    this.ivProductLabel = ivProductLabel;
    this.llManageProductCount = llManageProductCount;
    this.tvProductCount = tvProductCount;
    this.tvProductDescription = tvProductDescription;
    this.tvProductLabelSpecialPrice = tvProductLabelSpecialPrice;
    this.tvProductName = tvProductName;
    this.tvProductOldPrice = tvProductOldPrice;
    this.tvProductPrice = tvProductPrice;
    this.tvStaticCount = tvStaticCount;
  }

  /**
   * Returns the FrameLayout passed to bind. After inflate this is the item's own root, never the
   * parent it was added to.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching, so the inflated root gets no layout parameters
   * from a container.
   */
  @NonNull
  public static ItemProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A caller passing attachToParent as true must also pass a non-null parent, or addView throws a
   * NullPointerException after inflation.
   */
  @NonNull
  public static ItemProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps root as the item's own view. The parent, when given, only
    // supplies layout parameters, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.item_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a binding failure can leave the new view already inside
    // parent.
    return bind(root);
  }

  @NonNull
  public static ItemProductBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out and is reported by id.
    int id;
    // Lookup order decides which id is reported. If both tvProductName and tvStaticCount are
    // absent, the message names tvProductName because it is checked first.
    missingId: {
      id = R.id.btnAddToCart;
      ImageView btnAddToCart = ViewBindings.findChildViewById(rootView, id);
      if (btnAddToCart == null) {
        break missingId;
      }

      id = R.id.btnDecrementProductCount;
      AppCompatImageView btnDecrementProductCount = ViewBindings.findChildViewById(rootView, id);
      if (btnDecrementProductCount == null) {
        break missingId;
      }

      id = R.id.btnIncrementProductCount;
      AppCompatImageView btnIncrementProductCount = ViewBindings.findChildViewById(rootView, id);
      if (btnIncrementProductCount == null) {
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

      id = R.id.llManageProductCount;
      LinearLayout llManageProductCount = ViewBindings.findChildViewById(rootView, id);
      if (llManageProductCount == null) {
        break missingId;
      }

      id = R.id.tvProductCount;
      AppCompatTextView tvProductCount = ViewBindings.findChildViewById(rootView, id);
      if (tvProductCount == null) {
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

      id = R.id.tvStaticCount;
      AppCompatTextView tvStaticCount = ViewBindings.findChildViewById(rootView, id);
      if (tvStaticCount == null) {
        break missingId;
      }

      // The cast runs only after every lookup succeeds, so a root that is not a FrameLayout fails
      // with ClassCastException rather than the missing-view message.
      return new ItemProductBinding((FrameLayout) rootView, btnAddToCart, btnDecrementProductCount,
          btnIncrementProductCount, ivProductImage, ivProductLabel, llManageProductCount,
          tvProductCount, tvProductDescription, tvProductLabelSpecialPrice, tvProductName,
          tvProductOldPrice, tvProductPrice, tvStaticCount);
    }
    // id still holds the value from the failed lookup, so getResourceName turns it into the full
    // resource name shown in the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
