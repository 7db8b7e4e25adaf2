/*
 * Binds the item_product_shimmer layout, a RelativeLayout holding four placeholder views. bind
 * looks each up by id and passes them to a private constructor, and both inflate overloads inflate
 * the layout and then call bind. The views are kept as plain View, so any widget type with the
 * matching id satisfies the lookup. A missing id stops binding with a NullPointerException naming
 * it.
 */
package com.cyrolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrolor.R;

public final class ItemProductShimmerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as View, so callers needing a specific widget type must cast it themselves.
   */
  @NonNull
  public final View vProductIconShimmer;

  @NonNull
  public final View vProductTitle2Shimmer;

  @NonNull
  public final View vProductTitle3Shimmer;

  @NonNull
  public final View vProductTitleShimmer;

  /**
   * Reached only from bind, after all four lookups returned non-null views.
   */
  private ItemProductShimmerBinding(@NonNull RelativeLayout rootView,
      @NonNull View vProductIconShimmer, @NonNull View vProductTitle2Shimmer,
      @NonNull View vProductTitle3Shimmer, @NonNull View vProductTitleShimmer) {
    this.rootView = rootView;
    this.vProductIconShimmer = vProductIconShimmer;
    this.vProductTitle2Shimmer = vProductTitle2Shimmer;
    this.vProductTitle3Shimmer = vProductTitle3Shimmer;
    this.vProductTitleShimmer = vProductTitleShimmer;
  }

  /**
   * Unlike the other item bindings, the root here is a RelativeLayout, and bind casts to that
   * type.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProductShimmerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root keeps only its own layout attributes and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProductShimmerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so bind sees the RelativeLayout root. Passing attachToParent as true with
    // a null parent makes addView throw.
    View root = inflater.inflate(R.layout.item_product_shimmer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProductShimmerBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out and is reported by id.
    int id;
    // Checks run in field order: icon, then title 2, title 3 and title. With both title
    // placeholders 2 and 3 absent, the message names vProductTitle2Shimmer.
    missingId: {
      id = R.id.vProductIconShimmer;
      View vProductIconShimmer = ViewBindings.findChildViewById(rootView, id);
      if (vProductIconShimmer == null) {
        break missingId;
      }

      id = R.id.vProductTitle2Shimmer;
      View vProductTitle2Shimmer = ViewBindings.findChildViewById(rootView, id);
      if (vProductTitle2Shimmer == null) {
        break missingId;
      }

      id = R.id.vProductTitle3Shimmer;
      View vProductTitle3Shimmer = ViewBindings.findChildViewById(rootView, id);
      if (vProductTitle3Shimmer == null) {
        break missingId;
      }

      id = R.id.vProductTitleShimmer;
      View vProductTitleShimmer = ViewBindings.findChildViewById(rootView, id);
      if (vProductTitleShimmer == null) {
        break missingId;
      }

      // The RelativeLayout cast is checked only here, so a root of another type fails with
      // ClassCastException after all four lookups succeed.
      return new ItemProductShimmerBinding((RelativeLayout) rootView, vProductIconShimmer,
          vProductTitle2Shimmer, vProductTitle3Shimmer, vProductTitleShimmer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
