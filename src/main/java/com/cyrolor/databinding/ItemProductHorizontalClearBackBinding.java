/*
 * Binds the item_product_horizontal_clear_back layout, whose only looked-up child is inner_layout.
 * That child is bound as a full item_product through ItemProductBinding.bind. Both inflate
 * overloads inflate this layout and then call bind, and the outer root must be a FrameLayout.
 */
package com.cyrolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrolor.R;

public final class ItemProductHorizontalClearBackBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Holds the nested item_product binding, so the product views are reached through this field
   * rather than directly on the outer binding.
   */
  @NonNull
  public final ItemProductBinding innerLayout;

  private ItemProductHorizontalClearBackBinding(@NonNull FrameLayout rootView,
      @NonNull ItemProductBinding innerLayout) {
    this.rootView = rootView;
    this.innerLayout = innerLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProductHorizontalClearBackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProductHorizontalClearBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflate call never attaches, so getRoot is the item itself. When attachToParent is true,
    // parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.item_product_horizontal_clear_back, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProductHorizontalClearBackBinding bind(@NonNull View rootView) {
    // A missing inner layout breaks out and is reported by id.
    int id;
    missingId: {
      id = R.id.inner_layout;
      // Only the inner_layout id is checked at this level. The inner views are validated by
      // ItemProductBinding.bind.
      View innerLayout = ViewBindings.findChildViewById(rootView, id);
      if (innerLayout == null) {
        break missingId;
      }
      // A missing inner view surfaces as the inner binding's exception, naming that view's id
      // instead of inner_layout.
      ItemProductBinding binding_innerLayout = ItemProductBinding.bind(innerLayout);

      // Casting after the inner bind means a wrong root type shows up as ClassCastException only
      // when the inner layout is complete.
      return new ItemProductHorizontalClearBackBinding((FrameLayout) rootView, binding_innerLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
