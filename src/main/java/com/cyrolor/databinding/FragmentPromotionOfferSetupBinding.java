/*
 * Holds typed references to the views of the fragment_promotion_offer_setup layout, whose root is
 * a FrameLayout, so callers can reach each view without looking it up again. The one-argument
 * inflate passes a null parent to the three-argument inflate. That method inflates the layout,
 * adds the root to the parent only when asked, and hands the root to bind. bind looks up
 * twenty-one required child views by id in a fixed order and passes them, with the cast root, to
 * the private constructor. The first view not found ends the process with a NullPointerException
 * that names its id, and an instance cannot change after construction.
 */
package com.cyrolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.cyrolor.R;
import com.cyrolor.ui.components.ProgressWaterDrop;

public final class FragmentPromotionOfferSetupBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as FrameLayout rather
   * than as a plain View.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final AppCompatImageView btnDecrementOfferSetCount;

  @NonNull
  public final AppCompatImageView btnIncrementProductCount;

  @NonNull
  public final ImageView closeInfoBarImageView;

  @NonNull
  public final FrameLayout flPromoOfferActionLayout;

  @NonNull
  public final LinearLayout infoBarLinearLayout;

  @NonNull
  public final TextView infoDescriptionTextView;

  @NonNull
  public final LinearLayout llOfferCount;

  @NonNull
  public final FrameLayout loadedLayout;

  @NonNull
  public final Space offerCountRightSpace;

  @NonNull
  public final ProgressWaterDrop progressView;

  @NonNull
  public final RecyclerView rvOffersSetList;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvOfferCount;

  @NonNull
  public final TextView tvOfferDemoPrice;

  @NonNull
  public final TextView tvOfferFirstBuy;

  @NonNull
  public final AppCompatTextView tvOfferName;

  @NonNull
  public final TextView tvOfferPrice;

  @NonNull
  public final TextView tvOfferSavingMoney;

  @NonNull
  public final AppCompatTextView tvSpecialOfferDescription;

  @NonNull
  public final FrameLayout waitingLayout;

  /**
   * Private, so an instance can only come from inflate or bind, which make sure every argument was
   * found; the constructor itself does no checking.
   */
  private FragmentPromotionOfferSetupBinding(@NonNull FrameLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull AppCompatImageView btnDecrementOfferSetCount,
      @NonNull AppCompatImageView btnIncrementProductCount, @NonNull ImageView closeInfoBarImageView,
      @NonNull FrameLayout flPromoOfferActionLayout, @NonNull LinearLayout infoBarLinearLayout,
      @NonNull TextView infoDescriptionTextView, @NonNull LinearLayout llOfferCount,
      @NonNull FrameLayout loadedLayout, @NonNull Space offerCountRightSpace,
      @NonNull ProgressWaterDrop progressView, @NonNull RecyclerView rvOffersSetList,
      @NonNull Toolbar toolbar, @NonNull TextView tvOfferCount, @NonNull TextView tvOfferDemoPrice,
      @NonNull TextView tvOfferFirstBuy, @NonNull AppCompatTextView tvOfferName,
      @NonNull TextView tvOfferPrice, @NonNull TextView tvOfferSavingMoney,
      @NonNull AppCompatTextView tvSpecialOfferDescription, @NonNull FrameLayout waitingLayout) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnDecrementOfferSetCount = btnDecrementOfferSetCount;
    this.btnIncrementProductCount = btnIncrementProductCount;
    this.closeInfoBarImageView = closeInfoBarImageView;
    this.flPromoOfferActionLayout = flPromoOfferActionLayout;
    this.infoBarLinearLayout = infoBarLinearLayout;
    this.infoDescriptionTextView = infoDescriptionTextView;
    this.llOfferCount = llOfferCount;
    this.loadedLayout = loadedLayout;
    this.offerCountRightSpace = offerCountRightSpace;
    this.progressView = progressView;
    this.rvOffersSetList = rvOffersSetList;
    this.toolbar = toolbar;
    this.tvOfferCount = tvOfferCount;
    this.tvOfferDemoPrice = tvOfferDemoPrice;
    this.tvOfferFirstBuy = tvOfferFirstBuy;
    this.tvOfferName = tvOfferName;
    this.tvOfferPrice = tvOfferPrice;
    this.tvOfferSavingMoney = tvOfferSavingMoney;
    this.tvSpecialOfferDescription = tvSpecialOfferDescription;
    this.waitingLayout = waitingLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPromotionOfferSetupBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root element's layout parameters are not resolved against
    // any parent and the returned view is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPromotionOfferSetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater builds layout parameters for it, but attaching is
    // always false here. Attaching is done by the explicit addView below, so bind receives the
    // inflated root itself rather than the parent, which inflate returns when it attaches.
    View root = inflater.inflate(R.layout.fragment_promotion_offer_setup, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPromotionOfferSetupBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the id before its lookup. When a lookup fails and the labelled break leaves
    // the block, id still holds the missing id, and ids later in the order are never checked.
    missingId: {
      id = R.id.app_bar;
      // Lookups run in the order of the fields. If both app_bar and toolbar were absent, only
      // app_bar would be reported, because it is checked first.
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.btnDecrementOfferSetCount;
      AppCompatImageView btnDecrementOfferSetCount = ViewBindings.findChildViewById(rootView, id);
      if (btnDecrementOfferSetCount == null) {
        break missingId;
      }

      id = R.id.btnIncrementProductCount;
      AppCompatImageView btnIncrementProductCount = ViewBindings.findChildViewById(rootView, id);
      if (btnIncrementProductCount == null) {
        break missingId;
      }

      id = R.id.close_info_bar_image_view;
      ImageView closeInfoBarImageView = ViewBindings.findChildViewById(rootView, id);
      if (closeInfoBarImageView == null) {
        break missingId;
      }

      id = R.id.flPromoOfferActionLayout;
      FrameLayout flPromoOfferActionLayout = ViewBindings.findChildViewById(rootView, id);
      if (flPromoOfferActionLayout == null) {
        break missingId;
      }

      id = R.id.info_bar_linear_layout;
      LinearLayout infoBarLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoBarLinearLayout == null) {
        break missingId;
      }

      id = R.id.info_description_text_view;
      TextView infoDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (infoDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.llOfferCount;
      LinearLayout llOfferCount = ViewBindings.findChildViewById(rootView, id);
      if (llOfferCount == null) {
        break missingId;
      }

      id = R.id.loadedLayout;
      FrameLayout loadedLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadedLayout == null) {
        break missingId;
      }

      id = R.id.offerCountRightSpace;
      Space offerCountRightSpace = ViewBindings.findChildViewById(rootView, id);
      if (offerCountRightSpace == null) {
        break missingId;
      }

      id = R.id.progressView;
      // The lookup result is typed by the assignment, so the view with this id must be a
      // ProgressWaterDrop, or the assignment fails with a ClassCastException instead of the
      // missing-view error.
      ProgressWaterDrop progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.rvOffersSetList;
      RecyclerView rvOffersSetList = ViewBindings.findChildViewById(rootView, id);
      if (rvOffersSetList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvOfferCount;
      TextView tvOfferCount = ViewBindings.findChildViewById(rootView, id);
      if (tvOfferCount == null) {
        break missingId;
      }

      id = R.id.tvOfferDemoPrice;
      TextView tvOfferDemoPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvOfferDemoPrice == null) {
        break missingId;
      }

      id = R.id.tvOfferFirstBuy;
      TextView tvOfferFirstBuy = ViewBindings.findChildViewById(rootView, id);
      if (tvOfferFirstBuy == null) {
        break missingId;
      }

      id = R.id.tvOfferName;
      AppCompatTextView tvOfferName = ViewBindings.findChildViewById(rootView, id);
      if (tvOfferName == null) {
        break missingId;
      }

      id = R.id.tvOfferPrice;
      TextView tvOfferPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvOfferPrice == null) {
        break missingId;
      }

      id = R.id.tvOfferSavingMoney;
      TextView tvOfferSavingMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvOfferSavingMoney == null) {
        break missingId;
      }

      id = R.id.tvSpecialOfferDescription;
      AppCompatTextView tvSpecialOfferDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvSpecialOfferDescription == null) {
        break missingId;
      }

      id = R.id.waitingLayout;
      FrameLayout waitingLayout = ViewBindings.findChildViewById(rootView, id);
      if (waitingLayout == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a FrameLayout; a root of another type passed to bind
      // throws ClassCastException here, after all lookups have passed.
      return new FragmentPromotionOfferSetupBinding((FrameLayout) rootView, appBar,
          btnDecrementOfferSetCount, btnIncrementProductCount, closeInfoBarImageView,
          flPromoOfferActionLayout, infoBarLinearLayout, infoDescriptionTextView, llOfferCount,
          loadedLayout, offerCountRightSpace, progressView, rvOffersSetList, toolbar, tvOfferCount,
          tvOfferDemoPrice, tvOfferFirstBuy, tvOfferName, tvOfferPrice, tvOfferSavingMoney,
          tvSpecialOfferDescription, waitingLayout);
    }
    // Converts the numeric id into its full resource name for the message; for example, a missing
    // llOfferCount yields a message ending in :id/llOfferCount.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means callers never receive a partly bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
