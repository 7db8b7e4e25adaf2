/*
 * Wraps an inflated fragment_combo_package layout whose root FrameLayout is itself the container
 * view, so bind needs no id lookups and only checks the root for null and casts it.
 */
package com.cyrolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cyrolor.R;

public final class FragmentComboPackageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Refers to the same object as rootView, so getRoot and this field return one instance.
   */
  @NonNull
  public final FrameLayout containerView;

  private FragmentComboPackageBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout containerView) {
    this.rootView = rootView;
    this.containerView = containerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentComboPackageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentComboPackageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false for the inflater, so parent only supplies layout params; a true
    // attachToParent needs a non-null parent or addView throws.
    View root = inflater.inflate(R.layout.fragment_combo_package, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentComboPackageBinding bind(@NonNull View rootView) {
    // With no child lookups to fail, this null check is the only guard: a null root throws a
    // NullPointerException whose message is "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a FrameLayout; the constructor then receives
    // this same view twice.
    FrameLayout containerView = (FrameLayout) rootView;

    return new FragmentComboPackageBinding((FrameLayout) rootView, containerView);
  }
}
