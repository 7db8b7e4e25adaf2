/*
 * Gives typed access to the views of the item_promotional_offer layout: a FrameLayout root with an
 * offer image, name, price, info and label texts, an add-to-cart button, and a count row with
 * increment and decrement buttons and a count text. Both inflate overloads build the view tree and
 * pass its root to bind. bind resolves each required child once and hands them to the private
 * constructor. Code that already holds an inflated root, such as a recycled list row, can call
 * bind directly. After construction the binding never changes, and getRoot returns the same root
 * view every time.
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

public final class ItemPromotionalOfferBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot with its type narrowed to FrameLayout.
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
  public final TextView tvOfferName;

  @NonNull
  public final TextView tvOfferPrice;

  /**
   * Found in bind under the layout ID wrp_content, so the lookup follows that ID rather than this
   * field's name.
   */
  @NonNull
  public final LinearLayout wrpContent;

  private ItemPromotionalOfferBinding(@NonNull FrameLayout rootView, @NonNull ImageView btnAddToCart,
      @NonNull AppCompatImageView btnDecrementOfferCount,
      @NonNull AppCompatImageView btnIncrementOfferCount, @NonNull ImageView ivOfferImage,
      @NonNull TextView ivProductLabel, @NonNull LinearLayout llManageOfferCount,
      @NonNull AppCompatTextView tvOfferCount, @NonNull TextView tvOfferInfo,
      @NonNull TextView tvOfferName, @NonNull TextView tvOfferPrice,
      @NonNull LinearLayout wrpContent) {
    this.rootView = rootView;
    this.btnAddToCart = btnAddToCart;
    this.btnDecrementOfferCount = btnDecrementOfferCount;
    this.btnIncrementOfferCount = btnIncrementOfferCount;
    this.ivOfferImage = ivOfferImage;
    this.ivProductLabel = ivProductLabel;
    this.llManageOfferCount = llManageOfferCount;
    this.tvOfferCount = tvOfferCount;
    this.tvOfferInfo = tvOfferInfo;
    this.tvOfferName = tvOfferName;
    this.tvOfferPrice = tvOfferPrice;
    this.wrpContent = wrpContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPromotionalOfferBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true and parent is null, addView throws NullPointerException; with false,
   * parent may be null and serves only to supply layout params.
   */
  @NonNull
  public static ItemPromotionalOfferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so LayoutInflater returns the layout's own root instead
    // of the parent; when attaching is requested, the separate addView below does it.
    View root = inflater.inflate(R.layout.item_promotional_offer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the eleven children in a fixed order, and the first one not found breaks out of the
   * labeled block with its ID left in id. A child found with an unexpected class throws
   * ClassCastException at its assignment instead.
   */
  @NonNull
  public static ItemPromotionalOfferBinding bind(@NonNull View rootView) {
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

      id = R.id.tvOfferName;
      TextView tvOfferName = ViewBindings.findChildViewById(rootView, id);
      if (tvOfferName == null) {
        break missingId;
      }

      id = R.id.tvOfferPrice;
      TextView tvOfferPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvOfferPrice == null) {
        break missingId;
      }

      id = R.id.wrp_content;
      LinearLayout wrpContent = ViewBindings.findChildViewById(rootView, id);
      if (wrpContent == null) {
        break missingId;
      }

      return new ItemPromotionalOfferBinding((FrameLayout) rootView, btnAddToCart,
          btnDecrementOfferCount, btnIncrementOfferCount, ivOfferImage, ivProductLabel,
          llManageOfferCount, tvOfferCount, tvOfferInfo, tvOfferName, tvOfferPrice, wrpContent);
    }
    // Turns the failed ID into its resource name for the message; because lookups run in order, a
    // layout missing both tvOfferInfo and tvOfferName reports only tvOfferInfo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
