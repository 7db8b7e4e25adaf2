/*
 * Gives typed access to the item_promotional_offer_shimmer layout: four views, typed only as View,
 * under a RelativeLayout root. inflate builds the tree. bind looks up the icon, info, name and
 * price-info views in that order and throws a NullPointerException naming the first one absent.
 * The resulting binding holds fixed references, with getRoot returning the RelativeLayout.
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

public final class ItemPromotionalOfferShimmerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as plain View, like the other three, so any view class carrying this ID in the layout
   * satisfies bind; only its presence is checked.
   */
  @NonNull
  public final View vOfferIconShimmer;

  @NonNull
  public final View vOfferInfoShimmer;

  @NonNull
  public final View vOfferNameShimmer;

  @NonNull
  public final View vOfferPriceInfoShimmer;

  private ItemPromotionalOfferShimmerBinding(@NonNull RelativeLayout rootView,
      @NonNull View vOfferIconShimmer, @NonNull View vOfferInfoShimmer,
      @NonNull View vOfferNameShimmer, @NonNull View vOfferPriceInfoShimmer) {
    this.rootView = rootView;
    this.vOfferIconShimmer = vOfferIconShimmer;
    this.vOfferInfoShimmer = vOfferInfoShimmer;
    this.vOfferNameShimmer = vOfferNameShimmer;
    this.vOfferPriceInfoShimmer = vOfferPriceInfoShimmer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPromotionalOfferShimmerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null for addView; with false, the returned root
   * stays detached.
   */
  @NonNull
  public static ItemPromotionalOfferShimmerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_promotional_offer_shimmer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks vOfferIconShimmer, vOfferInfoShimmer, vOfferNameShimmer and vOfferPriceInfoShimmer in
   * that order, so if the last two are missing the message names vOfferNameShimmer.
   */
  @NonNull
  public static ItemPromotionalOfferShimmerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.vOfferIconShimmer;
      View vOfferIconShimmer = ViewBindings.findChildViewById(rootView, id);
      if (vOfferIconShimmer == null) {
        break missingId;
      }

      id = R.id.vOfferInfoShimmer;
      View vOfferInfoShimmer = ViewBindings.findChildViewById(rootView, id);
      if (vOfferInfoShimmer == null) {
        break missingId;
      }

      id = R.id.vOfferNameShimmer;
      View vOfferNameShimmer = ViewBindings.findChildViewById(rootView, id);
      if (vOfferNameShimmer == null) {
        break missingId;
      }

      id = R.id.vOfferPriceInfoShimmer;
      View vOfferPriceInfoShimmer = ViewBindings.findChildViewById(rootView, id);
      if (vOfferPriceInfoShimmer == null) {
        break missingId;
      }

      // The one cast that can fail here is rootView to RelativeLayout, which throws
      // ClassCastException for any other root type.
      return new ItemPromotionalOfferShimmerBinding((RelativeLayout) rootView, vOfferIconShimmer,
          vOfferInfoShimmer, vOfferNameShimmer, vOfferPriceInfoShimmer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
