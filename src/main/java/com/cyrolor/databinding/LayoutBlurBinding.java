/*
 * Binds the layout_blur layout, a FrameLayout root holding one RealtimeBlurView. The inflate
 * overloads inflate the layout and defer to bind. bind can also be called on an already inflated
 * subtree, as MainBinding does for its included inner layout, and it throws if the blur view is
 * absent.
 */
package com.cyrolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mmin18.widget.RealtimeBlurView;
import com.cyrolor.R;

public final class LayoutBlurBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RealtimeBlurView blurLayout;

  private LayoutBlurBinding(@NonNull FrameLayout rootView, @NonNull RealtimeBlurView blurLayout) {
    this.rootView = rootView;
    this.blurLayout = blurLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBlurBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBlurBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent for layout params only; attaching happens in the next step, so
    // the root is added at most once.
    View root = inflater.inflate(R.layout.layout_blur, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBlurBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.blurLayout;
      RealtimeBlurView blurLayout = ViewBindings.findChildViewById(rootView, id);
      if (blurLayout == null) {
        break missingId;
      }

      return new LayoutBlurBinding((FrameLayout) rootView, blurLayout);
    }
    // With a single lookup, this is reached only when blurLayout is missing, so the message always
    // names that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
