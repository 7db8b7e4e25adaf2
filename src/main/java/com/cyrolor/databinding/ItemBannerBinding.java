/*
 * Binds a banner item, a FrameLayout root that holds the banner image and is also exposed as
 * cardLayout. bind reuses the root for cardLayout and searches only for ivBannerImage, so the
 * image is the one view whose absence makes binding fail.
 */
package com.cyrolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrolor.R;

public final class ItemBannerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout cardLayout;

  @NonNull
  public final AppCompatImageView ivBannerImage;

  private ItemBannerBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout cardLayout,
      @NonNull AppCompatImageView ivBannerImage) {
    this.rootView = rootView;
    this.cardLayout = cardLayout;
    this.ivBannerImage = ivBannerImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBannerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // cardLayout is the root itself, taken by cast, because findChildViewById does not match the
      // root view. The cast runs before the lookup, so a root that is not a FrameLayout fails with
      // ClassCastException even if the image exists.
      FrameLayout cardLayout = (FrameLayout) rootView;

      id = R.id.ivBannerImage;
      AppCompatImageView ivBannerImage = ViewBindings.findChildViewById(rootView, id);
      // The only break is here, after id is assigned, which is why id is definitely set when the
      // message is built.
      if (ivBannerImage == null) {
        break missingId;
      }

      // rootView and cardLayout receive the same reference.
      return new ItemBannerBinding((FrameLayout) rootView, cardLayout, ivBannerImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
