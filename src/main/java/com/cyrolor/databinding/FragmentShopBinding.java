/*
 * Inflates or wraps the shop layout: a FrameLayout root holding one further FrameLayout,
 * shopContainer, which bind finds by ID. Both inflate overloads create the view unattached and
 * finish in bind.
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

/** Holds the views of R.layout.fragment_shop. */
public final class FragmentShopBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A nested FrameLayout distinct from the root. bind searches only the root's descendants, so an
   * ID on the root itself cannot satisfy this lookup.
   */
  @NonNull
  public final FrameLayout shopContainer;

  private FragmentShopBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout shopContainer) {
    this.rootView = rootView;
    this.shopContainer = shopContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent adds the view with addView, so parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_shop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShopBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.shopContainer;
      FrameLayout shopContainer = ViewBindings.findChildViewById(rootView, id);
      if (shopContainer == null) {
        break missingId;
      }

      return new FragmentShopBinding((FrameLayout) rootView, shopContainer);
    }
    // Reached only through the break; getResourceName turns R.id.shopContainer into its
    // package:id/shopContainer name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
