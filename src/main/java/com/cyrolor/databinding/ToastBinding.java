/*
 * Binds a toast layout whose FrameLayout root holds a close button, an icon and two text views.
 * inflate turns the layout resource into views and hands the root to bind. bind finds the four
 * children in turn and throws on the first absent one, and the private constructor just stores
 * what bind found.
 */
package com.cyrolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrolor.R;

public final class ToastBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView secondaryTextView;

  @NonNull
  public final TextView textView;

  /**
   * Refers to the same FrameLayout as rootView. bind never looks it up; it only casts the root.
   */
  @NonNull
  public final FrameLayout toast;

  private ToastBinding(@NonNull FrameLayout rootView, @NonNull ImageView closeButton,
      @NonNull ImageView iconView, @NonNull TextView secondaryTextView, @NonNull TextView textView,
      @NonNull FrameLayout toast) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.iconView = iconView;
    this.secondaryTextView = secondaryTextView;
    this.textView = textView;
    this.toast = toast;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToastBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Parent supplies layout params only. Attaching is left to addView, which runs only when
    // attachToParent is true, so a null parent then throws.
    View root = inflater.inflate(R.layout.toast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToastBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // The order is close button, icon, secondary text, main text. If secondaryTextView and
    // textView are both absent, id last holds secondaryTextView and that is the name reported.
    missingId: {
      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.iconView;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.secondaryTextView;
      TextView secondaryTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondaryTextView == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // No lookup happens for toast, so it cannot break out. A root that is not a FrameLayout
      // throws ClassCastException here, after all four children were found.
      FrameLayout toast = (FrameLayout) rootView;

      return new ToastBinding((FrameLayout) rootView, closeButton, iconView, secondaryTextView,
          textView, toast);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
