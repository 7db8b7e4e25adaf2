/*
 * Binds the item_product_vertical layout by finding its inner_layout child and binding it as a
 * full item_product through ItemProductBinding.bind. Both inflate overloads inflate this layout
 * and then call bind, and the outer root is cast to FrameLayout only after the inner binding
 * succeeds.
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

public final class ItemProductVerticalBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The nested binding exposes the thirteen product views. This class adds none of its own.
   */
  @NonNull
  public final ItemProductBinding innerLayout;

  private ItemProductVerticalBinding(@NonNull FrameLayout rootView,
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
  public static ItemProductVerticalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProductVerticalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching and then added by hand. A true attachToParent
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.item_product_vertical, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProductVerticalBinding bind(@NonNull View rootView) {
    // A missing inner layout breaks out and is reported by id.
    int id;
    missingId: {
      id = R.id.inner_layout;
      // Only this id is checked here, and its absence is reported as inner_layout.
      View innerLayout = ViewBindings.findChildViewById(rootView, id);
      if (innerLayout == null) {
        break missingId;
      }
      // Missing views inside the inner layout throw from this call with their own ids, before the
      // outer binding is built.
      ItemProductBinding binding_innerLayout = ItemProductBinding.bind(innerLayout);

      return new ItemProductVerticalBinding((FrameLayout) rootView, binding_innerLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
