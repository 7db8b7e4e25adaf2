/*
 * Binds a small toast layout made of a LinearLayout root and one AppCompat text view. inflate
 * feeds into bind, and bind fills the fields through the private constructor.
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

public final class ToastDoneLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Set from the root view itself, so this field and getRoot return the same LinearLayout.
   */
  @NonNull
  public final LinearLayout toastDoneLinearLayout;

  @NonNull
  public final AppCompatTextView toastTextView;

  private ToastDoneLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout toastDoneLinearLayout, @NonNull AppCompatTextView toastTextView) {
    this.rootView = rootView;
    this.toastDoneLinearLayout = toastDoneLinearLayout;
    this.toastTextView = toastTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToastDoneLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToastDoneLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the view. addView runs only when attachToParent is true, and
    // then requires a non-null parent.
    View root = inflater.inflate(R.layout.toast_done_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToastDoneLayoutBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      // The cast runs before the text view lookup, so a root of the wrong type fails with
      // ClassCastException even when toast_text_view exists. Only that one lookup can break out to
      // the error path.
      LinearLayout toastDoneLinearLayout = (LinearLayout) rootView;

      id = R.id.toast_text_view;
      AppCompatTextView toastTextView = ViewBindings.findChildViewById(rootView, id);
      if (toastTextView == null) {
        break missingId;
      }

      return new ToastDoneLayoutBinding((LinearLayout) rootView, toastDoneLinearLayout,
          toastTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
