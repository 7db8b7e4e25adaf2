/*
 * Gives typed access to the item_shop_menu layout, a LinearLayout root holding an icon and a title
 * text. bind looks up the icon and title beneath the root and exposes the root twice, through
 * getRoot and as llShopMenuRootItem. inflate builds the tree and hands it to bind.
 */
package com.cyrolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrolor.R;

import ic.android.ui.view.ProportionallyScaledImageView;

public final class ItemShopMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProportionallyScaledImageView ivShopMenuIcon;

  /**
   * Same object as rootView, stored under a second name rather than found by lookup.
   */
  @NonNull
  public final LinearLayout llShopMenuRootItem;

  @NonNull
  public final AppCompatTextView tvShopMenuTitle;

  private ItemShopMenuBinding(@NonNull LinearLayout rootView,
      @NonNull ProportionallyScaledImageView ivShopMenuIcon,
      @NonNull LinearLayout llShopMenuRootItem, @NonNull AppCompatTextView tvShopMenuTitle) {
    this.rootView = rootView;
    this.ivShopMenuIcon = ivShopMenuIcon;
    this.llShopMenuRootItem = llShopMenuRootItem;
    this.tvShopMenuTitle = tvShopMenuTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShopMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShopMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_shop_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Needs two lookups, ivShopMenuIcon then tvShopMenuTitle; the first one that returns null ends
   * the labeled block with its ID left in id.
   */
  @NonNull
  public static ItemShopMenuBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.ivShopMenuIcon;
      ProportionallyScaledImageView ivShopMenuIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivShopMenuIcon == null) {
        break missingId;
      }

      // The root itself stands in for llShopMenuRootItem, so no lookup or null check applies and
      // id is not changed; the cast throws ClassCastException if the root is not a LinearLayout.
      LinearLayout llShopMenuRootItem = (LinearLayout) rootView;

      id = R.id.tvShopMenuTitle;
      AppCompatTextView tvShopMenuTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvShopMenuTitle == null) {
        break missingId;
      }

      return new ItemShopMenuBinding((LinearLayout) rootView, ivShopMenuIcon, llShopMenuRootItem,
          tvShopMenuTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
