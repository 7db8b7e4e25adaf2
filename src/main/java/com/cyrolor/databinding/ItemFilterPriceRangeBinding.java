/*
 * Turns the item_filter_price_range layout into an object with typed view fields. Both inflate
 * overloads build the view tree and pass its root to bind, which finds the PriceSliderView and the
 * label by id and hands them with the root to the private constructor, so every built instance
 * holds non-null views.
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
import com.cyrolor.ui.shop.filters.custom.PriceSliderView;

public final class ItemFilterPriceRangeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PriceSliderView psvSlider;

  @NonNull
  public final AppCompatTextView tvLabel;

  private ItemFilterPriceRangeBinding(@NonNull LinearLayout rootView,
      @NonNull PriceSliderView psvSlider, @NonNull AppCompatTextView tvLabel) {
    this.rootView = rootView;
    this.psvSlider = psvSlider;
    this.tvLabel = tvLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFilterPriceRangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFilterPriceRangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets its layout params apply, while attach stays false so that only the
    // addView below attaches the view; attachToParent true with a null parent fails there.
    View root = inflater.inflate(R.layout.item_filter_price_range, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFilterPriceRangeBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id to report it.
    int id;
    missingId: {
      id = R.id.psvSlider;
      PriceSliderView psvSlider = ViewBindings.findChildViewById(rootView, id);
      if (psvSlider == null) {
        break missingId;
      }

      // Setting id before each lookup keeps it pointing at the view being searched, so the error
      // names exactly the one not found.
      id = R.id.tvLabel;
      AppCompatTextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      return new ItemFilterPriceRangeBinding((LinearLayout) rootView, psvSlider, tvLabel);
    }
    // Example: psvSlider is found but tvLabel is not, so id still holds R.id.tvLabel at the break
    // and the message ends with its full name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
