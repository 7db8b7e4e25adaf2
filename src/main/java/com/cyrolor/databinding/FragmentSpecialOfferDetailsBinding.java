/*
 * Inflates or wraps the special offer details layout and finds its toolbar, title and description
 * texts, image and button container beneath a LinearLayout root. bind looks these five views up in
 * that order and stops at the first one that is absent. The constructor just stores them, and
 * getRoot returns the root for the caller to display.
 */
package com.cyrolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cyrolor.R;

/** Holds the views of R.layout.fragment_special_offer_details. */
public final class FragmentSpecialOfferDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView tvSpecialOfferTitle;

  @NonNull
  public final AppCompatImageView ivSpecialOfferImage;

  @NonNull
  public final AppCompatTextView tvSpecialOfferDescription;

  /**
   * A FrameLayout container; this class only finds it and puts nothing inside it.
   */
  @NonNull
  public final FrameLayout buttonContainer;

  private FragmentSpecialOfferDetailsBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull AppCompatTextView tvSpecialOfferTitle, @NonNull AppCompatImageView ivSpecialOfferImage, @NonNull AppCompatTextView tvSpecialOfferDescription, @NonNull FrameLayout buttonContainer) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.tvSpecialOfferTitle = tvSpecialOfferTitle;
    this.ivSpecialOfferImage = ivSpecialOfferImage;
    this.tvSpecialOfferDescription = tvSpecialOfferDescription;
    this.buttonContainer = buttonContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSpecialOfferDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes are not applied until a caller gives it
    // layout params of its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSpecialOfferDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled here rather than by LayoutInflater, so the view passed to bind is
    // always the inflated layout root and never the parent, as bind's root cast requires.
    View root = inflater.inflate(R.layout.fragment_special_offer_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSpecialOfferDetailsBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before searching, so when a lookup returns null the break leaves id naming
    // exactly that view.
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvSpecialOfferTitle;
      AppCompatTextView tvSpecialOfferTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSpecialOfferTitle == null) {
        break missingId;
      }

      id = R.id.ivSpecialOfferImage;
      // A view under this ID that is not an AppCompatImageView makes the assignment throw
      // ClassCastException, not the missing-ID exception.
      AppCompatImageView ivSpecialOfferImage = ViewBindings.findChildViewById(rootView, id);
      if (ivSpecialOfferImage == null) {
        break missingId;
      }

      id = R.id.tvSpecialOfferDescription;
      AppCompatTextView tvSpecialOfferDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvSpecialOfferDescription == null) {
        break missingId;
      }

      id = R.id.buttonContainer;
      FrameLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      return new FragmentSpecialOfferDetailsBinding((LinearLayout) rootView, toolbar, tvSpecialOfferTitle, ivSpecialOfferImage, tvSpecialOfferDescription, buttonContainer);
    }
    // Example: if tvSpecialOfferTitle is missing, toolbar has been found and the break leaves id
    // at R.id.tvSpecialOfferTitle. The three later views are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
