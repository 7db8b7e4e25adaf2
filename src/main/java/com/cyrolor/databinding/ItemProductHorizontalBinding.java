/*
 * Wraps the item_product_horizontal layout around a nested item_product binding. bind finds the
 * single inner_layout child and passes it to ItemProductBinding.bind, so all thirteen inner views
 * are checked as well. The outer root must be a FrameLayout, and the inflate overloads inflate
 * this layout and then call bind.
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

public final class ItemProductHorizontalBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A binding, not a view. Reach the inner views as innerLayout's fields and its root through
   * innerLayout.getRoot().
   */
  @NonNull
  public final ItemProductBinding innerLayout;

  private ItemProductHorizontalBinding(@NonNull FrameLayout rootView,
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
  public static ItemProductHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProductHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added by hand, so attachToParent as true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_product_horizontal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProductHorizontalBinding bind(@NonNull View rootView) {
    // A missing inner layout breaks out and is reported by id.
    int id;
    missingId: {
      id = R.id.inner_layout;
      // Typed as View because only the inner binding needs the concrete types.
      View innerLayout = ViewBindings.findChildViewById(rootView, id);
      if (innerLayout == null) {
        break missingId;
      }
      // If a view inside the inner layout is missing, this call throws with that inner id, such as
      // tvProductPrice, not inner_layout.
      ItemProductBinding binding_innerLayout = ItemProductBinding.bind(innerLayout);

      // The outer cast runs only after the inner binding succeeded.
      return new ItemProductHorizontalBinding((FrameLayout) rootView, binding_innerLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
