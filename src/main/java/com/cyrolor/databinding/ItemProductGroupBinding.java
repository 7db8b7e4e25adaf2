/*
 * Binds the item_product_group layout. bind resolves fourteen children under a FrameLayout root
 * and passes them to a private constructor, and both inflate overloads inflate the layout and then
 * call bind. Besides the product image, text, price and count controls, it also binds a RadioGroup
 * and a LinearLayout taken from snake_case ids. Binding fails with a NullPointerException naming
 * the first id not found.
 */
package com.cyrolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrolor.R;

/**
 * It has no ivProductLabel or tvProductLabelSpecialPrice field, so code that treats it like the
 * item_product binding cannot reach those views.
 */
public final class ItemProductGroupBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView btnAddToCart;

  @NonNull
  public final AppCompatImageView btnDecrementProductCount;

  @NonNull
  public final AppCompatImageView btnIncrementProductCount;

  /**
   * Found by the id discounts_radio_group, so renaming that id in the layout breaks this lookup
   * even though the field name does not change.
   */
  @NonNull
  public final RadioGroup discountsRadioGroup;

  @NonNull
  public final ImageView ivProductImage;

  @NonNull
  public final LinearLayout llManageProductCount;

  @NonNull
  public final AppCompatTextView tvProductCount;

  @NonNull
  public final TextView tvProductDescription;

  @NonNull
  public final TextView tvProductName;

  @NonNull
  public final TextView tvProductOldPrice;

  @NonNull
  public final TextView tvProductPrice;

  @NonNull
  public final AppCompatTextView tvStaticCount;

  /**
   * Bound from the id wrp_content. It is the last field checked in bind, so it is reported only
   * when every earlier child exists.
   */
  @NonNull
  public final LinearLayout wrpContent;

  /**
   * Private, so instances come only from bind with every argument already non-null.
   */
  private ItemProductGroupBinding(@NonNull FrameLayout rootView, @NonNull ImageView btnAddToCart,
      @NonNull AppCompatImageView btnDecrementProductCount,
      @NonNull AppCompatImageView btnIncrementProductCount,
      @NonNull RadioGroup discountsRadioGroup, @NonNull ImageView ivProductImage,
      @NonNull LinearLayout llManageProductCount, @NonNull AppCompatTextView tvProductCount,
      @NonNull TextView tvProductDescription, @NonNull TextView tvProductName,
      @NonNull TextView tvProductOldPrice, @NonNull TextView tvProductPrice,
      @NonNull AppCompatTextView tvStaticCount, @NonNull LinearLayout wrpContent) {
    this.rootView = rootView;
    this.btnAddToCart = btnAddToCart;
    this.btnDecrementProductCount = btnDecrementProductCount;
    this.btnIncrementProductCount = btnIncrementProductCount;
    this.discountsRadioGroup = discountsRadioGroup;
    this.ivProductImage = ivProductImage;
    this.llManageProductCount = llManageProductCount;
    this.tvProductCount = tvProductCount;
    this.tvProductDescription = tvProductDescription;
    this.tvProductName = tvProductName;
    this.tvProductOldPrice = tvProductOldPrice;
    this.tvProductPrice = tvProductPrice;
    this.tvStaticCount = tvStaticCount;
    this.wrpContent = wrpContent;
  }

  /**
   * Returns the FrameLayout given to bind, not any parent it was attached to.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent and no attaching, leaving the caller to add getRoot to a container.
   */
  @NonNull
  public static ItemProductGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProductGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and then added by hand, so bind always receives the item
    // root. attachToParent as true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.item_product_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProductGroupBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out and is reported by id.
    int id;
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

      // The id is snake_case while the field is camelCase, so the lookup follows the layout id and
      // not the field name.
      id = R.id.discounts_radio_group;
      RadioGroup discountsRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (discountsRadioGroup == null) {
        break missingId;
      }

      id = R.id.ivProductImage;
      ImageView ivProductImage = ViewBindings.findChildViewById(rootView, id);
      if (ivProductImage == null) {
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

      // The id wrp_content maps to the field wrpContent. A missing wrp_content is reported by its
      // snake_case resource name.
      id = R.id.wrp_content;
      LinearLayout wrpContent = ViewBindings.findChildViewById(rootView, id);
      if (wrpContent == null) {
        break missingId;
      }

      // The cast happens after all fourteen lookups, so a non-FrameLayout root fails with
      // ClassCastException instead of the missing-view message.
      return new ItemProductGroupBinding((FrameLayout) rootView, btnAddToCart,
          btnDecrementProductCount, btnIncrementProductCount, discountsRadioGroup, ivProductImage,
          llManageProductCount, tvProductCount, tvProductDescription, tvProductName,
          tvProductOldPrice, tvProductPrice, tvStaticCount, wrpContent);
    }
    // Builds the message from the id left by the failing lookup, for example the full resource
    // name of discounts_radio_group when that group is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
