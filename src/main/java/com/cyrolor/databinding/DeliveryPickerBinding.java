/*
 * Binds the delivery_picker layout: a ConstraintLayout root with a start and an end
 * DeliveryIntervalWheelView and a divider text view. Both inflate overloads end in bind, which
 * also works on a view inflated elsewhere. bind finds the three children in a fixed order and
 * stops at the first missing one by throwing. Otherwise it constructs the binding with the root
 * cast to ConstraintLayout.
 */
package com.cyrolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrolor.R;
import com.cyrolor.ui.components.DeliveryIntervalWheelView;

public final class DeliveryPickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Set only by bind after a successful lookup of R.id.intervalWheelViewEnd, so it is non-null in
   * every instance.
   */
  @NonNull
  public final DeliveryIntervalWheelView intervalWheelViewEnd;

  @NonNull
  public final DeliveryIntervalWheelView intervalWheelViewStart;

  @NonNull
  public final AppCompatTextView tvDivider;

  private DeliveryPickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull DeliveryIntervalWheelView intervalWheelViewEnd,
      @NonNull DeliveryIntervalWheelView intervalWheelViewStart,
      @NonNull AppCompatTextView tvDivider) {
    this.rootView = rootView;
    this.intervalWheelViewEnd = intervalWheelViewEnd;
    this.intervalWheelViewStart = intervalWheelViewStart;
    this.tvDivider = tvDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeliveryPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeliveryPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so parent only shapes layout params. Attaching, when requested, is
    // the explicit addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.delivery_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeliveryPickerBinding bind(@NonNull View rootView) {
    // When a required view is missing, id holds the id that was not found.
    int id;
    missingId: {
      id = R.id.intervalWheelViewEnd;
      DeliveryIntervalWheelView intervalWheelViewEnd = ViewBindings.findChildViewById(rootView, id);
      if (intervalWheelViewEnd == null) {
        break missingId;
      }

      // Reached only when the end wheel was found. If the start wheel is also absent, id now holds
      // intervalWheelViewStart, and that is the name reported.
      id = R.id.intervalWheelViewStart;
      DeliveryIntervalWheelView intervalWheelViewStart = ViewBindings.findChildViewById(rootView, id);
      if (intervalWheelViewStart == null) {
        break missingId;
      }

      id = R.id.tvDivider;
      AppCompatTextView tvDivider = ViewBindings.findChildViewById(rootView, id);
      if (tvDivider == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after all three
      // children were found.
      return new DeliveryPickerBinding((ConstraintLayout) rootView, intervalWheelViewEnd,
          intervalWheelViewStart, tvDivider);
    }
    // The message names the first absent id only, for example
    // "com.cyrolor:id/intervalWheelViewEnd".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
