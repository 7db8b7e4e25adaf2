/*
 * Gives typed access to the item_shop_menu_reversed layout, a ConstraintLayout root with an icon,
 * a title text and a nested ConstraintLayout container. Like ItemShopMenuBinding, it exposes the
 * root both through getRoot and as llShopMenuRootItem. Here, though, the icon is an
 * AppCompatImageView and the container is one more required child. inflate builds the tree and
 * passes it to bind, which fills every field or throws.
 */
package com.cyrolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrolor.R;

public final class ItemShopMenuReversedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivShopMenuIcon;

  /**
   * A separate child found by ID inside the root, unlike llShopMenuRootItem, which is the root
   * itself.
   */
  @NonNull
  public final ConstraintLayout llShopMenuItemContainer;

  @NonNull
  public final ConstraintLayout llShopMenuRootItem;

  @NonNull
  public final AppCompatTextView tvShopMenuTitle;

  private ItemShopMenuReversedBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivShopMenuIcon,
      @NonNull ConstraintLayout llShopMenuItemContainer,
      @NonNull ConstraintLayout llShopMenuRootItem, @NonNull AppCompatTextView tvShopMenuTitle) {
    this.rootView = rootView;
    this.ivShopMenuIcon = ivShopMenuIcon;
    this.llShopMenuItemContainer = llShopMenuItemContainer;
    this.llShopMenuRootItem = llShopMenuRootItem;
    this.tvShopMenuTitle = tvShopMenuTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShopMenuReversedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShopMenuReversedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_shop_menu_reversed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up ivShopMenuIcon, llShopMenuItemContainer and tvShopMenuTitle in that order; for
   * example, with the container missing, the throw reports llShopMenuItemContainer even if the
   * title is also absent.
   */
  @NonNull
  public static ItemShopMenuReversedBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.ivShopMenuIcon;
      AppCompatImageView ivShopMenuIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivShopMenuIcon == null) {
        break missingId;
      }

      id = R.id.llShopMenuItemContainer;
      ConstraintLayout llShopMenuItemContainer = ViewBindings.findChildViewById(rootView, id);
      if (llShopMenuItemContainer == null) {
        break missingId;
      }

      // Reuses the root instead of looking it up, so it can never be the missing ID; a root of
      // another class fails this cast with ClassCastException.
      ConstraintLayout llShopMenuRootItem = (ConstraintLayout) rootView;

      id = R.id.tvShopMenuTitle;
      AppCompatTextView tvShopMenuTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvShopMenuTitle == null) {
        break missingId;
      }

      return new ItemShopMenuReversedBinding((ConstraintLayout) rootView, ivShopMenuIcon,
          llShopMenuItemContainer, llShopMenuRootItem, tvShopMenuTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
