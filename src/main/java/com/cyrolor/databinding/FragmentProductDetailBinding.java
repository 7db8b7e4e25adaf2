/*
 * Holds typed references to the twenty views of the fragment_product_detail layout under a
 * FrameLayout root. These are a toolbar, title and subtitle text, a LinearLayout and a FrameLayout
 * container, an image pager with its indicator, labels, name, current and old price, and a
 * quantity stepper of two ImageViews around a count. There are also a description, an image view,
 * a recommended-products RecyclerView with a second indicator, and a ProgressWaterDrop. inflate
 * builds the tree and passes it to bind, which resolves the twenty ids in a fixed order. bind
 * either returns a binding holding all of them or throws a NullPointerException naming the first
 * missing id; no state or listeners are set here.
 */
package com.cyrolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.cyrolor.R;
import com.cyrolor.ui.components.ProgressWaterDrop;
import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

/** Holds the views of R.layout.fragment_product_detail. */
public final class FragmentProductDetailBinding implements ViewBinding {
  /**
   * FrameLayout root. bind's cast fails with ClassCastException for any other root type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView tvProductSubTitle;

  @NonNull
  public final AppCompatTextView tvRecommendedProductsTitle;

  /**
   * successView and waitingView are two containers found independently by id. This class does not
   * change their visibility.
   */
  @NonNull
  public final LinearLayout successView;

  @NonNull
  public final ViewPager2 imagesViewPager;

  /**
   * imagesPageIndicator and scrollPageIndicator share the same type, so mixing them up compiles
   * and only shows at runtime.
   */
  @NonNull
  public final ScrollingPagerIndicator imagesPageIndicator;

  @NonNull
  public final TextView tvProductLabel;

  @NonNull
  public final TextView tvProductLabelSpecialPrice;

  @NonNull
  public final AppCompatTextView tvProductName;

  @NonNull
  public final TextView tvProductPrice;

  @NonNull
  public final TextView tvProductOldPrice;

  /**
   * btnDecrementProductCount and btnIncrementProductCount are ImageViews, and tvProductCount is a
   * TextView. This class holds no count value, so callers keep and display it.
   */
  @NonNull
  public final ImageView btnDecrementProductCount;

  @NonNull
  public final TextView tvProductCount;

  @NonNull
  public final ImageView btnIncrementProductCount;

  @NonNull
  public final AppCompatTextView tvProductDescription;

  @NonNull
  public final ImageView isMindboxTextImageView;

  @NonNull
  public final RecyclerView rvRecommendedProducts;

  @NonNull
  public final ScrollingPagerIndicator scrollPageIndicator;

  @NonNull
  public final FrameLayout waitingView;

  /**
   * ProgressWaterDrop is a project view. The lookup casts to it without a check, so a different
   * view type under this id fails at the assignment in bind.
   */
  @NonNull
  public final ProgressWaterDrop progressView;

  /**
   * Takes twenty-one parameters, the root plus every looked-up view, and stores each unchanged in
   * the matching field.
   */
  private FragmentProductDetailBinding(@NonNull FrameLayout rootView, @NonNull Toolbar toolbar, @NonNull AppCompatTextView tvProductSubTitle, @NonNull AppCompatTextView tvRecommendedProductsTitle, @NonNull LinearLayout successView, @NonNull ViewPager2 imagesViewPager, @NonNull ScrollingPagerIndicator imagesPageIndicator, @NonNull TextView tvProductLabel, @NonNull TextView tvProductLabelSpecialPrice, @NonNull AppCompatTextView tvProductName, @NonNull TextView tvProductPrice, @NonNull TextView tvProductOldPrice, @NonNull ImageView btnDecrementProductCount, @NonNull TextView tvProductCount, @NonNull ImageView btnIncrementProductCount, @NonNull AppCompatTextView tvProductDescription, @NonNull ImageView isMindboxTextImageView, @NonNull RecyclerView rvRecommendedProducts, @NonNull ScrollingPagerIndicator scrollPageIndicator, @NonNull FrameLayout waitingView, @NonNull ProgressWaterDrop progressView) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.tvProductSubTitle = tvProductSubTitle;
    this.tvRecommendedProductsTitle = tvRecommendedProductsTitle;
    this.successView = successView;
    this.imagesViewPager = imagesViewPager;
    this.imagesPageIndicator = imagesPageIndicator;
    this.tvProductLabel = tvProductLabel;
    this.tvProductLabelSpecialPrice = tvProductLabelSpecialPrice;
    this.tvProductName = tvProductName;
    this.tvProductPrice = tvProductPrice;
    this.tvProductOldPrice = tvProductOldPrice;
    this.btnDecrementProductCount = btnDecrementProductCount;
    this.tvProductCount = tvProductCount;
    this.btnIncrementProductCount = btnIncrementProductCount;
    this.tvProductDescription = tvProductDescription;
    this.isMindboxTextImageView = isMindboxTextImageView;
    this.rvRecommendedProducts = rvRecommendedProducts;
    this.scrollPageIndicator = scrollPageIndicator;
    this.waitingView = waitingView;
    this.progressView = progressView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProductDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProductDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root. A non-null parent still
    // provides layout params, and addView below attaches it when requested.
    View root = inflater.inflate(R.layout.fragment_product_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProductDetailBinding bind(@NonNull View rootView) {
    // Reassigned before each of the twenty lookups. Whichever lookup breaks leaves its id here for
    // the message.
    int id;
    missingId: {
      // Lookup order matches field order. For example, with tvProductOldPrice and progressView
      // both absent, ten lookups succeed, id becomes R.id.tvProductOldPrice on the eleventh, and
      // progressView is never checked.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvProductSubTitle;
      AppCompatTextView tvProductSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvProductSubTitle == null) {
        break missingId;
      }

      id = R.id.tvRecommendedProductsTitle;
      AppCompatTextView tvRecommendedProductsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRecommendedProductsTitle == null) {
        break missingId;
      }

      id = R.id.successView;
      LinearLayout successView = ViewBindings.findChildViewById(rootView, id);
      if (successView == null) {
        break missingId;
      }

      id = R.id.imagesViewPager;
      ViewPager2 imagesViewPager = ViewBindings.findChildViewById(rootView, id);
      if (imagesViewPager == null) {
        break missingId;
      }

      id = R.id.imagesPageIndicator;
      ScrollingPagerIndicator imagesPageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (imagesPageIndicator == null) {
        break missingId;
      }

      id = R.id.tvProductLabel;
      TextView tvProductLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvProductLabel == null) {
        break missingId;
      }

      id = R.id.tvProductLabelSpecialPrice;
      TextView tvProductLabelSpecialPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvProductLabelSpecialPrice == null) {
        break missingId;
      }

      id = R.id.tvProductName;
      AppCompatTextView tvProductName = ViewBindings.findChildViewById(rootView, id);
      if (tvProductName == null) {
        break missingId;
      }

      id = R.id.tvProductPrice;
      TextView tvProductPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvProductPrice == null) {
        break missingId;
      }

      id = R.id.tvProductOldPrice;
      TextView tvProductOldPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvProductOldPrice == null) {
        break missingId;
      }

      id = R.id.btnDecrementProductCount;
      ImageView btnDecrementProductCount = ViewBindings.findChildViewById(rootView, id);
      if (btnDecrementProductCount == null) {
        break missingId;
      }

      id = R.id.tvProductCount;
      TextView tvProductCount = ViewBindings.findChildViewById(rootView, id);
      if (tvProductCount == null) {
        break missingId;
      }

      id = R.id.btnIncrementProductCount;
      ImageView btnIncrementProductCount = ViewBindings.findChildViewById(rootView, id);
      if (btnIncrementProductCount == null) {
        break missingId;
      }

      id = R.id.tvProductDescription;
      AppCompatTextView tvProductDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvProductDescription == null) {
        break missingId;
      }

      // bind only requires some view with this id; its image and visibility are left to callers.
      id = R.id.isMindboxTextImageView;
      ImageView isMindboxTextImageView = ViewBindings.findChildViewById(rootView, id);
      if (isMindboxTextImageView == null) {
        break missingId;
      }

      id = R.id.rvRecommendedProducts;
      RecyclerView rvRecommendedProducts = ViewBindings.findChildViewById(rootView, id);
      if (rvRecommendedProducts == null) {
        break missingId;
      }

      // Looked up separately from imagesPageIndicator under its own id, so each indicator must
      // exist independently.
      id = R.id.scrollPageIndicator;
      ScrollingPagerIndicator scrollPageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (scrollPageIndicator == null) {
        break missingId;
      }

      id = R.id.waitingView;
      FrameLayout waitingView = ViewBindings.findChildViewById(rootView, id);
      if (waitingView == null) {
        break missingId;
      }

      // Last lookup. Reaching the constructor below means all twenty ids resolved.
      id = R.id.progressView;
      ProgressWaterDrop progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      // Argument order must match the constructor. Many neighbours share a type (TextView,
      // AppCompatTextView, ImageView, ScrollingPagerIndicator), so a swap compiles and binds the
      // wrong view.
      return new FragmentProductDetailBinding((FrameLayout) rootView, toolbar, tvProductSubTitle, tvRecommendedProductsTitle, successView, imagesViewPager, imagesPageIndicator, tvProductLabel, tvProductLabelSpecialPrice, tvProductName, tvProductPrice, tvProductOldPrice, btnDecrementProductCount, tvProductCount, btnIncrementProductCount, tvProductDescription, isMindboxTextImageView, rvRecommendedProducts, scrollPageIndicator, waitingView, progressView);
    }
    // Converts the failing id to its resource name. This line runs only after a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
