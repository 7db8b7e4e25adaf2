/*
 * Binds a layout whose root is itself an AppCompatTextView, so there are no child lookups and the
 * text view is reached through getRoot().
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

public final class ItemAddNewAddressBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  private ItemAddNewAddressBinding(@NonNull AppCompatTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddNewAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddNewAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching is the explicit step below.
    View root = inflater.inflate(R.layout.item_add_new_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddNewAddressBinding bind(@NonNull View rootView) {
    // This explicit check makes a null root fail here with NullPointerException("rootView"). With
    // no children to find, it is the only validation bind performs.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the given view is not an AppCompatTextView.
    return new ItemAddNewAddressBinding((AppCompatTextView) rootView);
  }
}
