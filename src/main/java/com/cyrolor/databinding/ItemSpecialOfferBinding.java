/*
 * Gives typed access to the item_special_offer layout, a FrameLayout root around one
 * ProportionallyScaledImageView; inflate builds the tree, and bind finds that image view and wraps
 * it with the root.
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

import com.cyrolor.R;

import ic.android.ui.view.ProportionallyScaledImageView;

public final class ItemSpecialOfferBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProportionallyScaledImageView ivSpecialOfferImage;

  private ItemSpecialOfferBinding(@NonNull FrameLayout rootView,
      @NonNull ProportionallyScaledImageView ivSpecialOfferImage) {
    this.rootView = rootView;
    this.ivSpecialOfferImage = ivSpecialOfferImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpecialOfferBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Never inflates with attachment, so the binding's root is the layout root; with attachToParent
   * true it is then added to parent, which must be non-null.
   */
  @NonNull
  public static ItemSpecialOfferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_special_offer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * With a single required child, reaching the throw always means ivSpecialOfferImage was not
   * found; a view with that ID but of another class throws ClassCastException at the assignment
   * instead.
   */
  @NonNull
  public static ItemSpecialOfferBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.ivSpecialOfferImage;
      ProportionallyScaledImageView ivSpecialOfferImage =
          ViewBindings.findChildViewById(rootView, id);
      if (ivSpecialOfferImage == null) {
        break missingId;
      }

      // rootView must be a FrameLayout, or this cast throws ClassCastException.
      return new ItemSpecialOfferBinding((FrameLayout) rootView, ivSpecialOfferImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
