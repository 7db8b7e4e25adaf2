/*
 * Holds typed references to the child views of the item_group_product_bucket_single layout, so
 * callers can reach them without repeated lookups. The inflate overloads build the view tree from
 * that layout and hand its root to bind. bind looks up fifteen child views by id, casts the root
 * to FrameLayout and passes everything to the private constructor. If any id cannot be found, bind
 * throws, so an instance only exists when every field refers to a real view. Callers then use
 * getRoot to place the tree and the public fields to fill it.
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

public final class ItemGroupProductBucketSingleBinding implements ViewBinding {
  /**
   * Root of the inflated tree. It is kept private and exposed only through getRoot, and it is
   * typed as FrameLayout because bind casts the root to that class.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView btnAddToCart;

  @NonNull
  public final AppCompatImageView btnDecrementProductCount;

  @NonNull
  public final AppCompatImageView btnIncrementProductCount;

  @NonNull
  public final ImageView groupPromoImagaView;

  @NonNull
  public final ImageView informerImageView;

  @NonNull
  public final LinearLayout informerLinearLayout;

  @NonNull
  public final TextView informerTextView;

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
   * Private so that instances come only from bind, after every view has been found. It stores the
   * references as given without checking them again.
   */
  private ItemGroupProductBucketSingleBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView btnAddToCart, @NonNull AppCompatImageView btnDecrementProductCount,
      @NonNull AppCompatImageView btnIncrementProductCount, @NonNull ImageView groupPromoImagaView,
      @NonNull ImageView informerImageView, @NonNull LinearLayout informerLinearLayout,
      @NonNull TextView informerTextView, @NonNull ImageView ivProductImage,
      @NonNull LinearLayout llManageProductCount, @NonNull AppCompatTextView tvProductCount,
      @NonNull TextView tvProductDescription, @NonNull TextView tvProductName,
      @NonNull TextView tvProductOldPrice, @NonNull TextView tvProductPrice,
      @NonNull AppCompatTextView tvStaticCount) {
    this.rootView = rootView;
    this.btnAddToCart = btnAddToCart;
    this.btnDecrementProductCount = btnDecrementProductCount;
    this.btnIncrementProductCount = btnIncrementProductCount;
    this.groupPromoImagaView = groupPromoImagaView;
    this.informerImageView = informerImageView;
    this.informerLinearLayout = informerLinearLayout;
    this.informerTextView = informerTextView;
    this.ivProductImage = ivProductImage;
    this.llManageProductCount = llManageProductCount;
    this.tvProductCount = tvProductCount;
    this.tvProductDescription = tvProductDescription;
    this.tvProductName = tvProductName;
    this.tvProductOldPrice = tvProductOldPrice;
    this.tvProductPrice = tvProductPrice;
    this.tvStaticCount = tvStaticCount;
  }

  /**
   * Returns the same root view that was passed to bind, so repeated calls give the same instance.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the inflater creates no layout params for
   * the root. Use the three-argument overload when a parent is known.
   */
  @NonNull
  public static ItemGroupProductBucketSingleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false so that the inflater returns the layout's own root
   * rather than the parent, then attaches by hand if asked. The parent still supplies layout
   * params. When attachToParent is true, parent must be non-null because addView is called on it.
   */
  @NonNull
  public static ItemGroupProductBucketSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_group_product_bucket_single, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view is reported only after the root has already
    // been added to the parent.
    return bind(root);
  }

  /**
   * Finds each required child below rootView and builds the binding. It throws
   * NullPointerException naming the first id, in lookup order, that it could not find. The cast to
   * FrameLayout fails with ClassCastException if the root is another type.
   */
  @NonNull
  public static ItemGroupProductBucketSingleBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one breaks out with its id.
    int id;
    missingId: {
      // Lookups run in this fixed order, so when several views are missing only the earliest is
      // reported. For example, with btnAddToCart and tvStaticCount both absent, the message names
      // btnAddToCart and the later lookups never run.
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

      id = R.id.group_promo_imaga_view;
      ImageView groupPromoImagaView = ViewBindings.findChildViewById(rootView, id);
      if (groupPromoImagaView == null) {
        break missingId;
      }

      id = R.id.informer_image_view;
      ImageView informerImageView = ViewBindings.findChildViewById(rootView, id);
      if (informerImageView == null) {
        break missingId;
      }

      id = R.id.informer_linear_layout;
      LinearLayout informerLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (informerLinearLayout == null) {
        break missingId;
      }

      id = R.id.informer_text_view;
      TextView informerTextView = ViewBindings.findChildViewById(rootView, id);
      if (informerTextView == null) {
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

      // Reached only when all fifteen lookups succeeded. The argument order must match the
      // constructor's parameter order: several parameters share a type, so a swap would still
      // compile but would put views in the wrong fields.
      return new ItemGroupProductBucketSingleBinding((FrameLayout) rootView, btnAddToCart,
          btnDecrementProductCount, btnIncrementProductCount, groupPromoImagaView, informerImageView,
          informerLinearLayout, informerTextView, ivProductImage, llManageProductCount,
          tvProductCount, tvProductDescription, tvProductName, tvProductOldPrice, tvProductPrice,
          tvStaticCount);
    }
    // Reached only by a break. getResourceName turns the numeric id into a name of the form
    // package:id/entry, for example ending in id/tvStaticCount, which tells more in the message
    // than the raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
