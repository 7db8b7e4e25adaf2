/*
 * Binds the checkout_packaging_item layout into one object with final public fields. The layout is
 * a FrameLayout holding a label, a count text and decrement and increment image views. The
 * one-argument inflate delegates with no parent. The three-argument form inflates, optionally adds
 * the root to parent, then calls bind, the only caller of the private constructor. bind checks the
 * four children in a fixed order and throws on the first that is absent, so a constructed binding
 * never holds a null view.
 */
package com.cyrolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrolor.R;

public final class CheckoutPackagingItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView packagingItemCountTextView;

  @NonNull
  public final AppCompatImageView packagingItemDecrementButton;

  @NonNull
  public final AppCompatImageView packagingItemIncrementButton;

  @NonNull
  public final TextView packagingItemTextView;

  private CheckoutPackagingItemBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatTextView packagingItemCountTextView,
      @NonNull AppCompatImageView packagingItemDecrementButton,
      @NonNull AppCompatImageView packagingItemIncrementButton,
      @NonNull TextView packagingItemTextView) {
    this.rootView = rootView;
    this.packagingItemCountTextView = packagingItemCountTextView;
    this.packagingItemDecrementButton = packagingItemDecrementButton;
    this.packagingItemIncrementButton = packagingItemIncrementButton;
    this.packagingItemTextView = packagingItemTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckoutPackagingItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CheckoutPackagingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the inflater from attaching, so parent only supplies layout params. The
    // explicit addView below does the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.checkout_packaging_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckoutPackagingItemBinding bind(@NonNull View rootView) {
    // When a required view is missing, id holds the id that was not found.
    int id;
    missingId: {
      // Lookups run in this order. If both the count and the label are missing, id still holds the
      // count id when the block is left, and the message names it.
      id = R.id.packagingItemCountTextView;
      AppCompatTextView packagingItemCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (packagingItemCountTextView == null) {
        break missingId;
      }

      id = R.id.packagingItemDecrementButton;
      AppCompatImageView packagingItemDecrementButton = ViewBindings.findChildViewById(rootView, id);
      if (packagingItemDecrementButton == null) {
        break missingId;
      }

      id = R.id.packagingItemIncrementButton;
      AppCompatImageView packagingItemIncrementButton = ViewBindings.findChildViewById(rootView, id);
      if (packagingItemIncrementButton == null) {
        break missingId;
      }

      id = R.id.packagingItemTextView;
      TextView packagingItemTextView = ViewBindings.findChildViewById(rootView, id);
      if (packagingItemTextView == null) {
        break missingId;
      }

      // The root is cast only here. A root that is not a FrameLayout throws ClassCastException
      // after all four children were found.
      return new CheckoutPackagingItemBinding((FrameLayout) rootView,
          packagingItemCountTextView, packagingItemDecrementButton, packagingItemIncrementButton,
          packagingItemTextView);
    }
    // For example, a missing count view yields "Missing required view with ID:
    // com.cyrolor:id/packagingItemCountTextView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
