/*
 * Gives typed access to the views of the group product details layout. inflate builds the view
 * tree and passes it to bind, which resolves each required child by resource ID in order. If one
 * is missing, bind throws a NullPointerException naming the first absent ID. Instances come only
 * from bind, so all fields are non-null and fixed, and getRoot exposes the top LinearLayout.
 */
package com.cyrolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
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

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

public final class FragmentGroupProductDetailsBinding implements ViewBinding {
  /**
   * Kept private so getRoot can return it typed as LinearLayout instead of View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * Plain ImageViews serve as the increment and decrement controls, so counting happens only in
   * listeners the caller attaches.
   */
  @NonNull
  public final ImageView btnDecrementProductCount;

  @NonNull
  public final ImageView btnIncrementProductCount;

  /**
   * Filled from R.id.discounts_radio_group, an underscore-style ID that does not match the field's
   * spelling.
   */
  @NonNull
  public final RadioGroup discountsRadioGroup;

  @NonNull
  public final AppCompatImageView ivProductImage;

  @NonNull
  public final RecyclerView rvRecommendedProducts;

  /**
   * A widget from the ru.tinkoff scrollingpagerindicator library. Its class must be on the
   * classpath, or both inflation and this binding fail.
   */
  @NonNull
  public final ScrollingPagerIndicator scrollPageIndicator;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvProductCount;

  @NonNull
  public final TextView tvProductDescription;

  @NonNull
  public final TextView tvProductName;

  @NonNull
  public final TextView tvProductPrice;

  @NonNull
  public final TextView tvProductSubTitle;

  @NonNull
  public final AppCompatTextView tvRecommendedProductsTitle;

  /**
   * Only bind calls this constructor, after every view has been found non-null.
   */
  private FragmentGroupProductDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull ImageView btnDecrementProductCount,
      @NonNull ImageView btnIncrementProductCount, @NonNull RadioGroup discountsRadioGroup,
      @NonNull AppCompatImageView ivProductImage, @NonNull RecyclerView rvRecommendedProducts,
      @NonNull ScrollingPagerIndicator scrollPageIndicator, @NonNull Toolbar toolbar,
      @NonNull TextView tvProductCount, @NonNull TextView tvProductDescription,
      @NonNull TextView tvProductName, @NonNull TextView tvProductPrice,
      @NonNull TextView tvProductSubTitle, @NonNull AppCompatTextView tvRecommendedProductsTitle) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnDecrementProductCount = btnDecrementProductCount;
    this.btnIncrementProductCount = btnIncrementProductCount;
    this.discountsRadioGroup = discountsRadioGroup;
    this.ivProductImage = ivProductImage;
    this.rvRecommendedProducts = rvRecommendedProducts;
    this.scrollPageIndicator = scrollPageIndicator;
    this.toolbar = toolbar;
    this.tvProductCount = tvProductCount;
    this.tvProductDescription = tvProductDescription;
    this.tvProductName = tvProductName;
    this.tvProductPrice = tvProductPrice;
    this.tvProductSubTitle = tvProductSubTitle;
    this.tvRecommendedProductsTitle = tvRecommendedProductsTitle;
  }

  /**
   * Covariant override that narrows View to LinearLayout, consistent with the cast in bind.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGroupProductDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGroupProductDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout parameters, but attachRoot is false so that the returned view is the
    // layout root rather than parent.
    View root = inflater.inflate(R.layout.fragment_group_product_details, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGroupProductDetailsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The first failed lookup breaks out of this block, and id keeps that failing value for the
    // error message below.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.btnDecrementProductCount;
      ImageView btnDecrementProductCount = ViewBindings.findChildViewById(rootView, id);
      if (btnDecrementProductCount == null) {
        break missingId;
      }

      id = R.id.btnIncrementProductCount;
      ImageView btnIncrementProductCount = ViewBindings.findChildViewById(rootView, id);
      if (btnIncrementProductCount == null) {
        break missingId;
      }

      // If the radio group is absent, the search stops here and the views after it are never
      // looked up.
      id = R.id.discounts_radio_group;
      RadioGroup discountsRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (discountsRadioGroup == null) {
        break missingId;
      }

      id = R.id.ivProductImage;
      AppCompatImageView ivProductImage = ViewBindings.findChildViewById(rootView, id);
      if (ivProductImage == null) {
        break missingId;
      }

      id = R.id.rvRecommendedProducts;
      RecyclerView rvRecommendedProducts = ViewBindings.findChildViewById(rootView, id);
      if (rvRecommendedProducts == null) {
        break missingId;
      }

      id = R.id.scrollPageIndicator;
      ScrollingPagerIndicator scrollPageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (scrollPageIndicator == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvProductCount;
      TextView tvProductCount = ViewBindings.findChildViewById(rootView, id);
      if (tvProductCount == null) {
        break missingId;
      }

      id = R.id.tvProductDescription;
      TextView tvProductDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvProductDescription == null) {
        break missingId;
      }

      id = R.id.tvProductName;
      TextView tvProductName = ViewBindings.findChildViewById(rootView, id);
      if (tvProductName == null) {
        break missingId;
      }

      id = R.id.tvProductPrice;
      TextView tvProductPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvProductPrice == null) {
        break missingId;
      }

      id = R.id.tvProductSubTitle;
      TextView tvProductSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvProductSubTitle == null) {
        break missingId;
      }

      id = R.id.tvRecommendedProductsTitle;
      AppCompatTextView tvRecommendedProductsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRecommendedProductsTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's top element is not a LinearLayout.
      return new FragmentGroupProductDetailsBinding((LinearLayout) rootView, appBar,
          btnDecrementProductCount, btnIncrementProductCount, discountsRadioGroup, ivProductImage,
          rvRecommendedProducts, scrollPageIndicator, toolbar, tvProductCount, tvProductDescription,
          tvProductName, tvProductPrice, tvProductSubTitle, tvRecommendedProductsTitle);
    }
    // Turns the numeric ID into its "package:id/name" form. For example, a missing toolbar yields
    // a message ending in ":id/toolbar".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
