/*
 * Binds a row of five mood face images inside a ConstraintLayout root and exposes each one as a
 * typed field. inflate builds the views from the layout resource and passes the root to bind. bind
 * resolves the five images in a fixed order. It either returns a binding holding all of them or
 * throws, naming the first one it could not find.
 */
package com.cyrolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrolor.R;

public final class ViewMoodRatingBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivAngel;

  @NonNull
  public final AppCompatImageView ivAngry;

  @NonNull
  public final AppCompatImageView ivCrying;

  @NonNull
  public final AppCompatImageView ivDrunk;

  @NonNull
  public final AppCompatImageView ivInLove;

  private ViewMoodRatingBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivAngel, @NonNull AppCompatImageView ivAngry,
      @NonNull AppCompatImageView ivCrying, @NonNull AppCompatImageView ivDrunk,
      @NonNull AppCompatImageView ivInLove) {
    this.rootView = rootView;
    this.ivAngel = ivAngel;
    this.ivAngry = ivAngry;
    this.ivCrying = ivCrying;
    this.ivDrunk = ivDrunk;
    this.ivInLove = ivInLove;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMoodRatingBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMoodRatingBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used for layout params, not attachment. The view joins parent through addView only
    // when attachToParent is true, which fails on a null parent.
    View root = inflater.inflate(R.layout.view_mood_rating_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMoodRatingBarBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // Lookups go angel, angry, crying, drunk, in love. For example, a layout that lacks both
    // ivDrunk and ivInLove stops at the fourth check, so id holds ivDrunk and ivInLove is never
    // searched.
    missingId: {
      id = R.id.ivAngel;
      AppCompatImageView ivAngel = ViewBindings.findChildViewById(rootView, id);
      if (ivAngel == null) {
        break missingId;
      }

      id = R.id.ivAngry;
      AppCompatImageView ivAngry = ViewBindings.findChildViewById(rootView, id);
      if (ivAngry == null) {
        break missingId;
      }

      id = R.id.ivCrying;
      AppCompatImageView ivCrying = ViewBindings.findChildViewById(rootView, id);
      if (ivCrying == null) {
        break missingId;
      }

      id = R.id.ivDrunk;
      AppCompatImageView ivDrunk = ViewBindings.findChildViewById(rootView, id);
      if (ivDrunk == null) {
        break missingId;
      }

      id = R.id.ivInLove;
      AppCompatImageView ivInLove = ViewBindings.findChildViewById(rootView, id);
      if (ivInLove == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed. The root cast throws ClassCastException if
      // the layout's top view is not a ConstraintLayout.
      return new ViewMoodRatingBarBinding((ConstraintLayout) rootView, ivAngel, ivAngry, ivCrying,
          ivDrunk, ivInLove);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
