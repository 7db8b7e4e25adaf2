/*
 * Wraps the products_shimmer layout, whose root is itself a ShimmerRecyclerView, so bind has no
 * child lookup and simply casts the root. Both inflate overloads inflate that layout and hand the
 * result to bind.
 */
package com.cyrolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cooltechworks.views.shimmer.ShimmerRecyclerView;
import com.cyrolor.R;

public final class ProductsShimmerBinding implements ViewBinding {
  @NonNull
  private final ShimmerRecyclerView rootView;

  @NonNull
  public final ShimmerRecyclerView shimmerRecyclerView;

  private ProductsShimmerBinding(@NonNull ShimmerRecyclerView rootView,
      @NonNull ShimmerRecyclerView shimmerRecyclerView) {
    this.rootView = rootView;
    this.shimmerRecyclerView = shimmerRecyclerView;
  }

  @Override
  @NonNull
  public ShimmerRecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductsShimmerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductsShimmerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.products_shimmer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductsShimmerBinding bind(@NonNull View rootView) {
    // Without this check a null root would pass the cast, since casting null succeeds, and be
    // stored in both fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ShimmerRecyclerView shimmerRecyclerView = (ShimmerRecyclerView) rootView;

    // rootView and shimmerRecyclerView hold the same object; a root of any other type fails here
    // with ClassCastException.
    return new ProductsShimmerBinding((ShimmerRecyclerView) rootView, shimmerRecyclerView);
  }
}
