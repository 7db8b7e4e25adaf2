/*
 * Binds the add-new-card row, whose whole layout is one AppCompatTextView; the binding holds only
 * that root and exposes it through getRoot().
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

public final class ItemAddNewCardBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  private ItemAddNewCardBinding(@NonNull AppCompatTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddNewCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddNewCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that layout params come from parent; addView below runs only
    // when attachToParent is true, and then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_add_new_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddNewCardBinding bind(@NonNull View rootView) {
    // A null root is rejected up front, since no findChildViewById call touches it before the
    // cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any view that is not an AppCompatTextView fails this cast.
    return new ItemAddNewCardBinding((AppCompatTextView) rootView);
  }
}
