/*
 * Binds the layout_toast_green layout, a FrameLayout root holding a background container, an icon
 * and a text. inflate inflates without attaching, optionally adds the root to the parent, and
 * calls bind. bind finds the container, icon and text in that order and throws with the first ID
 * it cannot find. The root itself is also exposed a second time as llGreenToastRoot.
 */
package com.cyrolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrolor.R;

public final class LayoutToastGreenBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayoutCompat containerBackground;

  @NonNull
  public final ImageView icIcon;

  /**
   * Same object as the one getRoot returns; it is the root cast to FrameLayout, not a looked-up
   * child.
   */
  @NonNull
  public final FrameLayout llGreenToastRoot;

  @NonNull
  public final AppCompatTextView tvToastText;

  private LayoutToastGreenBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayoutCompat containerBackground, @NonNull ImageView icIcon,
      @NonNull FrameLayout llGreenToastRoot, @NonNull AppCompatTextView tvToastText) {
    this.rootView = rootView;
    this.containerBackground = containerBackground;
    this.icIcon = icIcon;
    this.llGreenToastRoot = llGreenToastRoot;
    this.tvToastText = tvToastText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutToastGreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutToastGreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_toast_green, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutToastGreenBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.containerBackground;
      LinearLayoutCompat containerBackground = ViewBindings.findChildViewById(rootView, id);
      if (containerBackground == null) {
        break missingId;
      }

      id = R.id.icIcon;
      ImageView icIcon = ViewBindings.findChildViewById(rootView, id);
      if (icIcon == null) {
        break missingId;
      }

      // No lookup is done for this field, so it cannot trigger the missing-view error; a root that
      // is not a FrameLayout throws ClassCastException here, before tvToastText is checked.
      FrameLayout llGreenToastRoot = (FrameLayout) rootView;

      id = R.id.tvToastText;
      AppCompatTextView tvToastText = ViewBindings.findChildViewById(rootView, id);
      if (tvToastText == null) {
        break missingId;
      }

      return new LayoutToastGreenBinding((FrameLayout) rootView, containerBackground, icIcon,
          llGreenToastRoot, tvToastText);
    }
    // id is the last value assigned before the break, for example R.id.tvToastText when only the
    // text is absent; the root cast above never changes it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
