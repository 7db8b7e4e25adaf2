/*
 * Gives typed access to the views of the item_promotional_offer_checkout layout, using the same
 * child IDs as ItemPromotionalOfferBinding but binding no offer name text and no wrp_content
 * container. inflate builds the tree from that layout. bind resolves the nine required children
 * under the root and passes them to the private constructor. A missing child stops binding with a
 * NullPointerException that names it, so a half-filled binding is never returned. getRoot returns
 * the FrameLayout root stored at construction.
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

public final class ItemPromotionalOfferCheckoutBinding implements ViewBinding {
  /**
   * Private; callers reach it through getRoot, which returns it as a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView btnAddToCart;

  @NonNull
  public final AppCompatImageView btnDecrementOfferCount;

  @NonNull
  public final AppCompatImageView btnIncrementOfferCount;

  @NonNull
  public final ImageView ivOfferImage;

  @NonNull
  public final TextView ivProductLabel;

  @NonNull
  public final LinearLayout llManageOfferCount;

  @NonNull
  public final AppCompatTextView tvOfferCount;

  @NonNull
  public final TextView tvOfferInfo;

  @NonNull
  public final TextView tvOfferPrice;

  /**
   * Reached only from bind, so each argument has already been checked for null.
   */
  private ItemPromotionalOfferCheckoutBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView btnAddToCart, @NonNull AppCompatImageView btnDecrementOfferCount,
      @NonNull AppCompatImageView btnIncrementOfferCount, @NonNull ImageView ivOfferImage,
      @NonNull TextView ivProductLabel, @NonNull LinearLayout llManageOfferCount,
      @NonNull AppCompatTextView tvOfferCount, @NonNull TextView tvOfferInfo,
      @NonNull TextView tvOfferPrice) {
    this.rootView = rootView;
    this.btnAddToCart = btnAddToCart;
    this.btnDecrementOfferCount = btnDecrementOfferCount;
    this.btnIncrementOfferCount = btnIncrementOfferCount;
    this.ivOfferImage = ivOfferImage;
    this.ivProductLabel = ivProductLabel;
    this.llManageOfferCount = llManageOfferCount;
    this.tvOfferCount = tvOfferCount;
    this.tvOfferInfo = tvOfferInfo;
    this.tvOfferPrice = tvOfferPrice;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPromotionalOfferCheckoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached until the
    // caller adds getRoot somewhere.
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null or addView throws NullPointerException.
   */
  @NonNull
  public static ItemPromotionalOfferCheckoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching is requested, so the returned view is
    // the layout's root and not the parent; the explicit addView below does the attaching.
    View root = inflater.inflate(R.layout.item_promotional_offer_checkout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves btnAddToCart through tvOfferPrice in declaration order; the first null result jumps
   * past the return to the throw, with id still set to that child's ID.
   */
  @NonNull
  public static ItemPromotionalOfferCheckoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.btnAddToCart;
      ImageView btnAddToCart = ViewBindings.findChildViewById(rootView, id);
      if (btnAddToCart == null) {
        break missingId;
      }

      id = R.id.btnDecrementOfferCount;
      AppCompatImageView btnDecrementOfferCount = ViewBindings.findChildViewById(rootView, id);
      if (btnDecrementOfferCount == null) {
        break missingId;
      }

      id = R.id.btnIncrementOfferCount;
      AppCompatImageView btnIncrementOfferCount = ViewBindings.findChildViewById(rootView, id);
      if (btnIncrementOfferCount == null) {
        break missingId;
      }

      id = R.id.ivOfferImage;
      ImageView ivOfferImage = ViewBindings.findChildViewById(rootView, id);
      if (ivOfferImage == null) {
        break missingId;
      }

      id = R.id.ivProductLabel;
      TextView ivProductLabel = ViewBindings.findChildViewById(rootView, id);
      if (ivProductLabel == null) {
        break missingId;
      }

      id = R.id.llManageOfferCount;
      LinearLayout llManageOfferCount = ViewBindings.findChildViewById(rootView, id);
      if (llManageOfferCount == null) {
        break missingId;
      }

      id = R.id.tvOfferCount;
      AppCompatTextView tvOfferCount = ViewBindings.findChildViewById(rootView, id);
      if (tvOfferCount == null) {
        break missingId;
      }

      id = R.id.tvOfferInfo;
      TextView tvOfferInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvOfferInfo == null) {
        break missingId;
      }

      id = R.id.tvOfferPrice;
      TextView tvOfferPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvOfferPrice == null) {
        break missingId;
      }

      // Casting rootView to FrameLayout throws ClassCastException if bind was given a root of
      // another type.
      return new ItemPromotionalOfferCheckoutBinding((FrameLayout) rootView, btnAddToCart,
          btnDecrementOfferCount, btnIncrementOfferCount, ivOfferImage, ivProductLabel,
          llManageOfferCount, tvOfferCount, tvOfferInfo, tvOfferPrice);
    }
    // For example, if tvOfferCount is absent, id was last set to R.id.tvOfferCount, and the
    // message ends with that ID's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
