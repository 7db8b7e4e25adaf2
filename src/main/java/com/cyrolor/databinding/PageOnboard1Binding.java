/*
 * Binds the page_onboard_1 layout through the same two IDs as PageOnboard0Binding: a LinearLayout
 * root with a slide image and a FrameLayout slide view. The inflate overloads inflate without
 * attaching, optionally add the root to the parent, and call bind, which finds both views and
 * throws with the first missing ID.
 */
package com.cyrolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrolor.R;

public final class PageOnboard1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView slideImageView;

  @NonNull
  public final FrameLayout slideView;

  private PageOnboard1Binding(@NonNull LinearLayout rootView, @NonNull ImageView slideImageView,
      @NonNull FrameLayout slideView) {
    this.rootView = rootView;
    this.slideImageView = slideImageView;
    this.slideView = slideView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageOnboard1Binding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with attachToParent false, so the root is inflated without parent
    // layout params and is never added to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageOnboard1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.page_onboard_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageOnboard1Binding bind(@NonNull View rootView) {
    // Each lookup breaks out with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.slideImageView;
      ImageView slideImageView = ViewBindings.findChildViewById(rootView, id);
      if (slideImageView == null) {
        break missingId;
      }

      id = R.id.slideView;
      FrameLayout slideView = ViewBindings.findChildViewById(rootView, id);
      if (slideView == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; the root cast to LinearLayout throws
      // ClassCastException for any other root type.
      return new PageOnboard1Binding((LinearLayout) rootView, slideImageView, slideView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
