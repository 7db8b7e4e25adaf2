/*
 * Wraps the inflated visa promo details layout as typed public fields: a FrameLayout root holding
 * an app bar, a toolbar, two images, an action row with button text, and title, description and
 * official-rules texts. Both inflate overloads end in bind. bind resolves every required child by
 * id before calling the private constructor, so a binding object exists only when all nine views
 * were found. Callers keep the binding and hand getRoot() to whatever displays it.
 */
package com.cyrolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.cyrolor.R;

/**
 * Each field refers to a view inside the same inflated tree, so the binding stays valid only as
 * long as that tree is in use.
 */
public final class FragmentVisaPromoDetailsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final AppCompatImageView ivVisaImage;

  @NonNull
  public final ImageView ivVisaLogo;

  @NonNull
  public final RelativeLayout rlAction;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvButtonText;

  @NonNull
  public final AppCompatTextView tvVisaDescription;

  @NonNull
  public final AppCompatTextView tvVisaOfficialRules;

  @NonNull
  public final AppCompatTextView tvVisaTitle;

  /**
   * Private, so bind is the only way in, and bind calls this only after every argument has been
   * found non-null.
   */
  private FragmentVisaPromoDetailsBinding(@NonNull FrameLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull AppCompatImageView ivVisaImage,
      @NonNull ImageView ivVisaLogo, @NonNull RelativeLayout rlAction, @NonNull Toolbar toolbar,
      @NonNull TextView tvButtonText, @NonNull AppCompatTextView tvVisaDescription,
      @NonNull AppCompatTextView tvVisaOfficialRules, @NonNull AppCompatTextView tvVisaTitle) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.ivVisaImage = ivVisaImage;
    this.ivVisaLogo = ivVisaLogo;
    this.rlAction = rlAction;
    this.toolbar = toolbar;
    this.tvButtonText = tvButtonText;
    this.tvVisaDescription = tvVisaDescription;
    this.tvVisaOfficialRules = tvVisaOfficialRules;
    this.tvVisaTitle = tvVisaTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVisaPromoDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with attachToParent false, so the root gets no parent-derived layout
    // params and stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVisaPromoDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach set to false lets the root's layout params come from
    // that parent while leaving the add to the next step; with attachToParent true the parent must
    // be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_visa_promo_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVisaPromoDetailsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each step stores the id before looking it up, so a break leaves id naming exactly the
    // missing view. For example, if tvButtonText is absent, the lookups for app_bar through
    // toolbar succeed, id is R.id.tvButtonText, and the later views are never searched.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.ivVisaImage;
      AppCompatImageView ivVisaImage = ViewBindings.findChildViewById(rootView, id);
      if (ivVisaImage == null) {
        break missingId;
      }

      id = R.id.ivVisaLogo;
      ImageView ivVisaLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivVisaLogo == null) {
        break missingId;
      }

      id = R.id.rlAction;
      RelativeLayout rlAction = ViewBindings.findChildViewById(rootView, id);
      if (rlAction == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvButtonText;
      TextView tvButtonText = ViewBindings.findChildViewById(rootView, id);
      if (tvButtonText == null) {
        break missingId;
      }

      id = R.id.tvVisaDescription;
      AppCompatTextView tvVisaDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvVisaDescription == null) {
        break missingId;
      }

      id = R.id.tvVisaOfficialRules;
      AppCompatTextView tvVisaOfficialRules = ViewBindings.findChildViewById(rootView, id);
      if (tvVisaOfficialRules == null) {
        break missingId;
      }

      id = R.id.tvVisaTitle;
      AppCompatTextView tvVisaTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVisaTitle == null) {
        break missingId;
      }

      // The cast assumes the layout root is a FrameLayout; any other root type throws
      // ClassCastException instead of the missing-view error.
      return new FragmentVisaPromoDetailsBinding((FrameLayout) rootView, appBar, ivVisaImage,
          ivVisaLogo, rlAction, toolbar, tvButtonText, tvVisaDescription, tvVisaOfficialRules,
          tvVisaTitle);
    }
    // Reached only through a break; getResourceName turns the int id into its package:type/entry
    // name, so the message ends in something like id/tvVisaTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
