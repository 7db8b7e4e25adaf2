/*
 * Wraps the promotion_recycler_layout layout, exposing its LinearLayoutCompat root plus a
 * RecyclerView and the ScrollingPagerIndicator beside it. The inflate calls resolve to bind, which
 * checks the indicator first and the recycler second. It leaves the first absent view's id in id
 * for the error message.
 */
package com.cyrolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrolor.R;

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

public final class PromotionRecyclerLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ScrollingPagerIndicator promotionIndicator;

  @NonNull
  public final RecyclerView promotionRecycler;

  private PromotionRecyclerLayoutBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ScrollingPagerIndicator promotionIndicator,
      @NonNull RecyclerView promotionRecycler) {
    this.rootView = rootView;
    this.promotionIndicator = promotionIndicator;
    this.promotionRecycler = promotionRecycler;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static PromotionRecyclerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PromotionRecyclerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; it is joined by the addView below when
    // attachToParent is true, which then requires parent to be non-null.
    View root = inflater.inflate(R.layout.promotion_recycler_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PromotionRecyclerLayoutBinding bind(@NonNull View rootView) {
    // On a missing view, the block is left with id set to that view's resource id.
    int id;
    missingId: {
      id = R.id.promotion_indicator;
      // findChildViewById returns null rather than throwing when nothing under the root carries
      // this id, which is what lets the block break out.
      ScrollingPagerIndicator promotionIndicator = ViewBindings.findChildViewById(rootView, id);
      if (promotionIndicator == null) {
        break missingId;
      }

      id = R.id.promotion_recycler;
      RecyclerView promotionRecycler = ViewBindings.findChildViewById(rootView, id);
      if (promotionRecycler == null) {
        break missingId;
      }

      return new PromotionRecyclerLayoutBinding((LinearLayoutCompat) rootView, promotionIndicator,
          promotionRecycler);
    }
    // Example: with both views absent, id still holds promotion_indicator because the break
    // happens before promotion_recycler is assigned, so the message names only the indicator.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
