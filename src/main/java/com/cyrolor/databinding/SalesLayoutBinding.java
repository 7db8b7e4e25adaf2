/*
 * Wraps a layout whose only bound view is its ConstraintLayout root, so the binding holds no child
 * fields and bind performs no lookups.
 */
package com.cyrolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cyrolor.R;

public final class SalesLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private SalesLayoutBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SalesLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SalesLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sales_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SalesLayoutBinding bind(@NonNull View rootView) {
    // Despite the NonNull annotation, this check makes a null argument fail with a
    // NullPointerException whose message is rootView, before the cast is tried. A non-null view of
    // another type fails the cast with ClassCastException instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new SalesLayoutBinding((ConstraintLayout) rootView);
  }
}
