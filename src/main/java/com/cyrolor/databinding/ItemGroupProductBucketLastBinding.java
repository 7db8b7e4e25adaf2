/*
 * Binds the item_group_product_bucket_last layout to fourteen typed view fields under a
 * LinearLayout root: the same product and count views as the first and middle bucket bindings,
 * plus an image, a LinearLayout and a text whose ids start with informer_. inflate builds the view
 * tree and hands its root to bind, which finds each child by id in a fixed order and creates the
 * binding only when all fourteen exist. A missing view stops binding with a NullPointerException
 * naming it, so built instances never carry null fields.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrolor.R;

public final class ItemGroupProductBucketLastBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnAddToCart;

  @NonNull
  public final AppCompatImageView btnDecrementProductCount;

  @NonNull
  public final AppCompatImageView btnIncrementProductCount;

  /**
   * The three informer fields map to snake_case ids in the layout (informer_image_view,
   * informer_linear_layout, informer_text_view) while the fields are camel case, so search the
   * layout by the id rather than the field name.
   */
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
   * Only bind calls this, after every lookup has succeeded, so no argument can be null here.
   */
  private ItemGroupProductBucketLastBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnAddToCart, @NonNull AppCompatImageView btnDecrementProductCount,
      @NonNull AppCompatImageView btnIncrementProductCount, @NonNull ImageView informerImageView,
      @NonNull LinearLayout informerLinearLayout, @NonNull TextView informerTextView,
      @NonNull ImageView ivProductImage, @NonNull LinearLayout llManageProductCount,
      @NonNull AppCompatTextView tvProductCount, @NonNull TextView tvProductDescription,
      @NonNull TextView tvProductName, @NonNull TextView tvProductOldPrice,
      @NonNull TextView tvProductPrice, @NonNull AppCompatTextView tvStaticCount) {
    this.rootView = rootView;
    this.btnAddToCart = btnAddToCart;
    this.btnDecrementProductCount = btnDecrementProductCount;
    this.btnIncrementProductCount = btnIncrementProductCount;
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

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGroupProductBucketLastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupProductBucketLastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params since attach is false; the view is added below
    // only when attachToParent is true, and then parent must be non-null or addView fails.
    View root = inflater.inflate(R.layout.item_group_product_bucket_last, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGroupProductBucketLastBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id to report it.
    int id;
    missingId: {
      // The first absent view in this order is the one reported, even if later ones are also
      // missing.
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

      // The informer ids are checked between the count buttons and the product image, so a layout
      // lacking both an informer view and ivProductImage reports the informer view.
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

      // Reached only after all fourteen lookups succeed; the cast raises ClassCastException if the
      // root is not a LinearLayout.
      return new ItemGroupProductBucketLastBinding((LinearLayout) rootView, btnAddToCart,
          btnDecrementProductCount, btnIncrementProductCount, informerImageView,
          informerLinearLayout, informerTextView, ivProductImage, llManageProductCount,
          tvProductCount, tvProductDescription, tvProductName, tvProductOldPrice, tvProductPrice,
          tvStaticCount);
    }
    // Example: with every view present except informer_text_view, the break leaves id at
    // R.id.informer_text_view, and the message ends with that name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
