/*
 * Binds the item_torba_info layout: a FrameLayout root holding a close button, an icon and a
 * title. Both inflate overloads inflate the layout and pass its root to bind. bind looks the three
 * children up in that order and builds the binding only when every one is found; otherwise it
 * throws with the first absent ID. All fields are final and set once in the private constructor,
 * so a binding stays tied to the tree it was made from.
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

import com.google.android.material.button.MaterialButton;
import com.cyrolor.R;

public final class ItemTorbaInfoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton btnCloseInfo;

  @NonNull
  public final ImageView ivInfoIcon;

  @NonNull
  public final TextView tvInfoTitle;

  private ItemTorbaInfoBinding(@NonNull FrameLayout rootView, @NonNull MaterialButton btnCloseInfo,
      @NonNull ImageView ivInfoIcon, @NonNull TextView tvInfoTitle) {
    this.rootView = rootView;
    this.btnCloseInfo = btnCloseInfo;
    this.ivInfoIcon = ivInfoIcon;
    this.tvInfoTitle = tvInfoTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTorbaInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTorbaInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater size the root's layout params for it, while false keeps
    // attaching as a separate step below.
    View root = inflater.inflate(R.layout.item_torba_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTorbaInfoBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.btnCloseInfo;
      MaterialButton btnCloseInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseInfo == null) {
        break missingId;
      }

      id = R.id.ivInfoIcon;
      ImageView ivInfoIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivInfoIcon == null) {
        break missingId;
      }

      id = R.id.tvInfoTitle;
      TextView tvInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoTitle == null) {
        break missingId;
      }

      // The root must be a FrameLayout; any other root type fails this cast with
      // ClassCastException.
      return new ItemTorbaInfoBinding((FrameLayout) rootView, btnCloseInfo, ivInfoIcon, tvInfoTitle
      );
    }
    // getResourceName gives the full resource name, so a missing title is reported in the form
    // package:id/tvInfoTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
