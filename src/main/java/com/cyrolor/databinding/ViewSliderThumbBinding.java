/*
 * Binds a layout whose root is a single AppCompat text view, so getRoot returns that text view and
 * there are no child fields or lookups.
 */
package com.cyrolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.cyrolor.R;

public final class ViewSliderThumbBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  private ViewSliderThumbBinding(@NonNull AppCompatTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSliderThumbBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSliderThumbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching. addView follows only if attachToParent is true, and then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.view_slider_thumb, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSliderThumbBinding bind(@NonNull View rootView) {
    // A null rootView fails here with a NullPointerException whose message is rootView. Any
    // non-null view that is not an AppCompatTextView fails the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewSliderThumbBinding((AppCompatTextView) rootView);
  }
}
