/*
 * Binds the layout_empty_cart layout, a LinearLayoutCompat root that holds one shopping button.
 * The inflate overloads inflate the layout without attaching, add it to the parent if requested,
 * and pass the root to bind, which throws if the button cannot be found.
 */
package com.cyrolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.cyrolor.R;

public final class LayoutEmptyCartBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Shares its ID name with the button in the dashboard empty-state layout; each binding looks it
   * up only within its own root.
   */
  @NonNull
  public final MaterialButton btnGoToShopping;

  private LayoutEmptyCartBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull MaterialButton btnGoToShopping) {
    this.rootView = rootView;
    this.btnGoToShopping = btnGoToShopping;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEmptyCartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEmptyCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_empty_cart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEmptyCartBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.btnGoToShopping;
      MaterialButton btnGoToShopping = ViewBindings.findChildViewById(rootView, id);
      if (btnGoToShopping == null) {
        break missingId;
      }

      // The root must be a LinearLayoutCompat, not merely a LinearLayout, or this cast throws
      // ClassCastException.
      return new LayoutEmptyCartBinding((LinearLayoutCompat) rootView, btnGoToShopping);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
