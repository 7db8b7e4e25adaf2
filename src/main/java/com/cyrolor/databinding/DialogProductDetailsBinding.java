/*
 * Wraps the dialog_product_details layout so that its fifteen named child views are reachable as
 * typed final fields instead of through repeated findViewById calls. A caller gets an instance
 * from inflate or from bind. inflate builds the view tree and hands its root to bind. bind looks
 * up every child by id, then passes them with the root to the private constructor. If any lookup
 * fails, or the root is not a FrameLayout, no binding is made, and once built, a binding keeps
 * pointing at the same view objects.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrolor.R;

public final class DialogProductDetailsBinding implements ViewBinding {
  /**
   * The layout's top view, kept private and exposed through getRoot to satisfy the ViewBinding
   * contract.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView btnDecrementProductCount;

  @NonNull
  public final ImageView btnIncrementProductCount;

  @NonNull
  public final FrameLayout buttonsContainer;

  @NonNull
  public final LinearLayout constraintCardItem;

  @NonNull
  public final AppCompatImageView icTopTouchElement;

  @NonNull
  public final AppCompatImageView ivProductImage;

  @NonNull
  public final TextView ivProductLabel;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView tvProductCount;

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
  public final TextView tvProductSubTitle;

  /**
   * Private, so bind is the only way to create an instance, and it passes in only views that its
   * lookups have already found to be non-null.
   */
  private DialogProductDetailsBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView btnDecrementProductCount, @NonNull ImageView btnIncrementProductCount,
      @NonNull FrameLayout buttonsContainer, @NonNull LinearLayout constraintCardItem,
      @NonNull AppCompatImageView icTopTouchElement, @NonNull AppCompatImageView ivProductImage,
      @NonNull TextView ivProductLabel, @NonNull NestedScrollView scrollView,
      @NonNull TextView tvProductCount, @NonNull TextView tvProductDescription,
      @NonNull TextView tvProductLabelSpecialPrice, @NonNull TextView tvProductName,
      @NonNull TextView tvProductOldPrice, @NonNull TextView tvProductPrice,
      @NonNull TextView tvProductSubTitle) {
    this.rootView = rootView;
    this.btnDecrementProductCount = btnDecrementProductCount;
    this.btnIncrementProductCount = btnIncrementProductCount;
    this.buttonsContainer = buttonsContainer;
    this.constraintCardItem = constraintCardItem;
    this.icTopTouchElement = icTopTouchElement;
    this.ivProductImage = ivProductImage;
    this.ivProductLabel = ivProductLabel;
    this.scrollView = scrollView;
    this.tvProductCount = tvProductCount;
    this.tvProductDescription = tvProductDescription;
    this.tvProductLabelSpecialPrice = tvProductLabelSpecialPrice;
    this.tvProductName = tvProductName;
    this.tvProductOldPrice = tvProductOldPrice;
    this.tvProductPrice = tvProductPrice;
    this.tvProductSubTitle = tvProductSubTitle;
  }

  /**
   * Returns the FrameLayout that bind received, the view to place on screen when showing this
   * layout.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's own layout_* attributes get no LayoutParams from a
   * parent ViewGroup and nothing is attached.
   */
  @NonNull
  public static DialogProductDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogProductDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the layout's own root rather than
    // the parent; when a parent is given it still supplies LayoutParams for that root.
    View root = inflater.inflate(R.layout.dialog_product_details, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the root of this layout and a FrameLayout, since the cast at the end throws
   * ClassCastException for any other type.
   */
  @NonNull
  public static DialogProductDetailsBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    // Each step assigns id before its lookup, so after a break id holds the id that failed. The
    // checks run in field order, so if both tvProductCount and tvProductPrice are absent, the
    // error names only tvProductCount.
    missingId: {
      id = R.id.btnDecrementProductCount;
      // findChildViewById searches the subtrees below rootView, not rootView itself, and returns
      // null when no child matches.
      ImageView btnDecrementProductCount = ViewBindings.findChildViewById(rootView, id);
      if (btnDecrementProductCount == null) {
        break missingId;
      }

      id = R.id.btnIncrementProductCount;
      ImageView btnIncrementProductCount = ViewBindings.findChildViewById(rootView, id);
      if (btnIncrementProductCount == null) {
        break missingId;
      }

      id = R.id.buttonsContainer;
      FrameLayout buttonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonsContainer == null) {
        break missingId;
      }

      id = R.id.constraint_card_item;
      LinearLayout constraintCardItem = ViewBindings.findChildViewById(rootView, id);
      if (constraintCardItem == null) {
        break missingId;
      }

      id = R.id.icTopTouchElement;
      AppCompatImageView icTopTouchElement = ViewBindings.findChildViewById(rootView, id);
      if (icTopTouchElement == null) {
        break missingId;
      }

      id = R.id.ivProductImage;
      AppCompatImageView ivProductImage = ViewBindings.findChildViewById(rootView, id);
      if (ivProductImage == null) {
        break missingId;
      }

      id = R.id.ivProductLabel;
      TextView ivProductLabel = ViewBindings.findChildViewById(rootView, id);
      if (ivProductLabel == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tvProductCount;
      TextView tvProductCount = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.tvProductSubTitle;
      TextView tvProductSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvProductSubTitle == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups returned a view, so every constructor argument is
      // non-null.
      return new DialogProductDetailsBinding((FrameLayout) rootView, btnDecrementProductCount,
          btnIncrementProductCount, buttonsContainer, constraintCardItem, icTopTouchElement,
          ivProductImage, ivProductLabel, scrollView, tvProductCount, tvProductDescription,
          tvProductLabelSpecialPrice, tvProductName, tvProductOldPrice, tvProductPrice,
          tvProductSubTitle);
    }
    // getResourceName turns the numeric id into a readable package:type/entry name, for example
    // ending in id/tvProductName, and throws Resources.NotFoundException for an id these resources
    // do not know.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
