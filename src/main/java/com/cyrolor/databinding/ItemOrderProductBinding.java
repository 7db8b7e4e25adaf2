/*
 * Binds the item_order_product layout. The inflate overloads build its view tree and call bind,
 * which looks up six children (an image view, a linear layout and four text views), casts the root
 * to FrameLayout and stores all seven references. bind throws on the first child it cannot find,
 * so a returned binding never holds a null field. getRoot gives callers the root to place, while
 * the public fields are used to fill it.
 */
package com.cyrolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrolor.R;

public final class ItemOrderProductBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which returns this same instance on every call.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView ivProductImage;

  @NonNull
  public final LinearLayout llProductInfo;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final AppCompatTextView tvProductCount;

  @NonNull
  public final AppCompatTextView tvProductDescription;

  @NonNull
  public final AppCompatTextView tvProductName;

  /**
   * Private so the only way in is through bind, which has already checked each view.
   */
  private ItemOrderProductBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView ivProductImage, @NonNull LinearLayout llProductInfo,
      @NonNull TextView tvPrice, @NonNull AppCompatTextView tvProductCount,
      @NonNull AppCompatTextView tvProductDescription, @NonNull AppCompatTextView tvProductName) {
    this.rootView = rootView;
    this.ivProductImage = ivProductImage;
    this.llProductInfo = llProductInfo;
    this.tvPrice = tvPrice;
    this.tvProductCount = tvProductCount;
    this.tvProductDescription = tvProductDescription;
    this.tvProductName = tvProductName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater creates no layout params for the root. The three-argument
   * overload avoids that.
   */
  @NonNull
  public static ItemOrderProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so the layout's root, not parent, is returned, then attaches
   * it by hand when asked. parent must be non-null in that case.
   */
  @NonNull
  public static ItemOrderProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_order_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first missing id in lookup order, or ClassCastException
   * if the root is not a FrameLayout.
   */
  @NonNull
  public static ItemOrderProductBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one breaks out with its id.
    int id;
    missingId: {
      // If ivProductImage exists but llProductInfo and tvPrice do not, the break at llProductInfo
      // stops further lookups and the message names llProductInfo.
      id = R.id.ivProductImage;
      AppCompatImageView ivProductImage = ViewBindings.findChildViewById(rootView, id);
      if (ivProductImage == null) {
        break missingId;
      }

      id = R.id.llProductInfo;
      LinearLayout llProductInfo = ViewBindings.findChildViewById(rootView, id);
      if (llProductInfo == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvProductCount;
      AppCompatTextView tvProductCount = ViewBindings.findChildViewById(rootView, id);
      if (tvProductCount == null) {
        break missingId;
      }

      id = R.id.tvProductDescription;
      AppCompatTextView tvProductDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvProductDescription == null) {
        break missingId;
      }

      id = R.id.tvProductName;
      AppCompatTextView tvProductName = ViewBindings.findChildViewById(rootView, id);
      if (tvProductName == null) {
        break missingId;
      }

      // The three AppCompatTextView parameters share a type, so this argument order must stay in
      // step with the constructor or views land in the wrong fields without a compile error.
      return new ItemOrderProductBinding((FrameLayout) rootView, ivProductImage, llProductInfo,
          tvPrice, tvProductCount, tvProductDescription, tvProductName);
    }
    // Only a break reaches here. id holds the id that failed, turned into its package:id/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
