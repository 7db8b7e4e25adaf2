/*
 * Holds typed references to the views of the checkout layout so callers can reach them without
 * calling findViewById themselves. The static inflate methods build the view tree from
 * R.layout.fragment_checkout and pass its root to bind. bind looks up every required child by
 * resource id and hands the results to the private constructor. The outcome is either a binding
 * whose public fields are all set or a NullPointerException naming the first id that was not
 * found. An instance holds no state beyond these final view references and the root FrameLayout
 * returned by getRoot.
 */
package com.cyrolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.cyrolor.R;
import com.cyrolor.ui.components.ProgressWaterDrop;

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

/**
 * Implements ViewBinding, whose getRoot contract is met by returning the top FrameLayout. The
 * class is final and its constructor private, so bind is the only way to get an instance, and
 * every instance has passed all of bind's null checks before it exists.
 */
public final class FragmentCheckoutBinding implements ViewBinding {
  /**
   * The top view of the layout, kept private and exposed through getRoot. bind casts the view it
   * receives to FrameLayout only when it stores it here, after all child lookups have passed. A
   * layout whose root has another type therefore fails with ClassCastException rather than with
   * the missing-view error.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView addPromoCodeButton;

  @NonNull
  public final ImageView addressButtonIconView;

  @NonNull
  public final TextView addressButtonTextView;

  /**
   * Found through the snake-case id R.id.address_frame_layout while the field name is camelCase,
   * so search the layout XML for the id rather than the field name.
   */
  @NonNull
  public final FrameLayout addressFrameLayout;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final FrameLayout blFishkaProgress;

  /**
   * Its resource id is R.id.blreferralProgress, with the same lower-case r, unlike the camel-cased
   * id behind blFishkaProgress just above.
   */
  @NonNull
  public final FrameLayout blreferralProgress;

  @NonNull
  public final LinearLayout btnAddress;

  @NonNull
  public final FrameLayout btnBuyCollateralBottles;

  @NonNull
  public final TextView btnBuyEnable;

  /**
   * Held as AppCompatTextView. The view carrying this id in the layout must be that class or a
   * subclass, or the typed assignment in bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatTextView btnComment;

  @NonNull
  public final FrameLayout btnContactlessDelivery;

  @NonNull
  public final AppCompatImageView btnDecrementBuyCount;

  @NonNull
  public final AppCompatImageView btnDecrementExchangeCount;

  @NonNull
  public final TextView btnDetailsOfGreenTorba;

  @NonNull
  public final ImageView btnEditAddress;

  @NonNull
  public final TextView btnExchangeEnable;

  @NonNull
  public final TextView btnFishkaUseBalance;

  @NonNull
  public final FrameLayout btnGreenTorbaEnable;

  @NonNull
  public final AppCompatImageView btnIncrementBuyCount;

  @NonNull
  public final AppCompatImageView btnIncrementExchangeCount;

  @NonNull
  public final TextView btnReferralUseBalance;

  /**
   * Held as MaterialButton, the only field of that type here, so callers can use its
   * Material-specific setters without a cast.
   */
  @NonNull
  public final MaterialButton btnRegisterFishka;

  /**
   * Pager indicator from the ru.tinkoff scrollingpagerindicator library. This class only stores it
   * and attaches it to no pager or RecyclerView.
   */
  @NonNull
  public final ScrollingPagerIndicator cartPageIndicator;

  @NonNull
  public final TextView changeButton;

  /**
   * Looked up by R.id.checkout_layout, while checkoutLinearLayout below uses
   * R.id.checkout_linear_layout. Because a view carries a single id, the two fields always refer
   * to different views.
   */
  @NonNull
  public final LinearLayout checkoutLayout;

  @NonNull
  public final LinearLayout checkoutLinearLayout;

  @NonNull
  public final ImageView collateralBottlesIconView;

  @NonNull
  public final AppCompatTextView collateralBottlesInfoButton;

  /**
   * Found by the snake-case id R.id.contactless_delivery_frame_layout.
   */
  @NonNull
  public final FrameLayout contactlessDeliveryFrameLayout;

  @NonNull
  public final FrameLayout containerFishka;

  @NonNull
  public final LinearLayout containerFishkaBlur;

  @NonNull
  public final LinearLayout containerFishkaRegistered;

  @NonNull
  public final FrameLayout containerReferral;

  @NonNull
  public final LinearLayout containerReferralBlur;

  @NonNull
  public final LinearLayout containerReferralRegistered;

  @NonNull
  public final FrameLayout containerUseFishkaBalance;

  @NonNull
  public final FrameLayout containerUseReferralBalance;

  @NonNull
  public final TextView currentPromoCodeTextView;

  @NonNull
  public final LinearLayout deliveryTimeButton;

  @NonNull
  public final ImageView deliveryTimeIconView;

  @NonNull
  public final AppCompatTextView deliveryTimeTextView;

  /**
   * Custom component from com.cyrolor.ui.components. referralProgress further down has the same
   * type but is a separate view with its own id.
   */
  @NonNull
  public final ProgressWaterDrop fishkaProgress;

  @NonNull
  public final FrameLayout flTorbaBuySection;

  @NonNull
  public final FrameLayout flTorbaExchangeSection;

  @NonNull
  public final FrameLayout flVisaPromoContainer;

  /**
   * Found by the snake-case id R.id.green_torba_frame_layout.
   */
  @NonNull
  public final FrameLayout greenTorbaFrameLayout;

  /**
   * ivCloseInformer, ivCloseWarning, ivInfo and ivWarning come from snake-case ids
   * (iv_close_informer, iv_close_warning, iv_info, iv_warning), while ivFishka, ivGreenTorba and
   * ivReferral use camel-case ids of the same spelling as the field.
   */
  @NonNull
  public final ImageView ivCloseInformer;

  @NonNull
  public final ImageView ivCloseWarning;

  @NonNull
  public final ImageView ivFishka;

  @NonNull
  public final ImageView ivGreenTorba;

  @NonNull
  public final ImageView ivInfo;

  @NonNull
  public final ImageView ivReferral;

  @NonNull
  public final ImageView ivWarning;

  @NonNull
  public final LinearLayout llBuyCounter;

  @NonNull
  public final LinearLayout llContactlessDelivery;

  @NonNull
  public final LinearLayout llExchangeCounter;

  @NonNull
  public final LinearLayout llGreenTorba;

  /**
   * llOrderPrice and llTotalPrice are found by R.id.ll_order_price and R.id.ll_total_price.
   */
  @NonNull
  public final LinearLayout llOrderPrice;

  @NonNull
  public final LinearLayout llTotalPrice;

  /**
   * NestedScrollView from androidx.core, stored only as a reference. This class sets no scroll
   * listener or scroll position on it.
   */
  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final LinearLayout newProductsLabel;

  @NonNull
  public final FrameLayout noProductsLayout;

  @NonNull
  public final FrameLayout packagingContainer;

  @NonNull
  public final ImageView packagingIconView;

  @NonNull
  public final LinearLayout packagingItemsContainer;

  /**
   * SwitchMaterial, as are the five sc-prefixed switches further down. pickupDeliverySwitch is the
   * one switch held as the broader SwitchCompat type.
   */
  @NonNull
  public final SwitchMaterial packagingTumbler;

  @NonNull
  public final FrameLayout personalOffersBlock;

  /**
   * Found by R.id.pickup_additional_info_text_view. The neighbouring pickupImageView and
   * pickupPointFrameLayout likewise use snake-case ids.
   */
  @NonNull
  public final TextView pickupAdditionalInfoTextView;

  /**
   * Declared as SwitchCompat. SwitchMaterial extends SwitchCompat, so the layout may hold either
   * class under this id and the lookup still succeeds.
   */
  @NonNull
  public final SwitchCompat pickupDeliverySwitch;

  @NonNull
  public final ImageView pickupImageView;

  @NonNull
  public final FrameLayout pickupPointFrameLayout;

  @NonNull
  public final LinearLayout promoCodeButton;

  @NonNull
  public final FrameLayout promoCodeButtonContainer;

  @NonNull
  public final ImageView promoCodeIconView;

  @NonNull
  public final LinearLayout receiptEmailButton;

  @NonNull
  public final FrameLayout receiptEmailContainer;

  @NonNull
  public final ImageView receiptEmailIconView;

  @NonNull
  public final TextView receiptEmailTextView;

  @NonNull
  public final FrameLayout referralClickable;

  @NonNull
  public final ProgressWaterDrop referralProgress;

  @NonNull
  public final ImageView removePromoCodeButton;

  /**
   * rlInformer and rlWarningVisaCard are RelativeLayouts found by R.id.rl_informer and
   * R.id.rl_warning_visa_card.
   */
  @NonNull
  public final RelativeLayout rlInformer;

  @NonNull
  public final RelativeLayout rlWarningVisaCard;

  /**
   * One of four RecyclerView fields. This class sets no adapter or layout manager on any of them,
   * so whatever they display is configured outside the binding.
   */
  @NonNull
  public final RecyclerView rvCollateralBottles;

  @NonNull
  public final RecyclerView rvContactlessDelivery;

  @NonNull
  public final RecyclerView rvPaymentTypes;

  @NonNull
  public final RecyclerView rvProducts;

  /**
   * bind neither reads nor sets checked state, so each switch starts in whatever state the layout
   * XML gives it. No listeners are attached here either.
   */
  @NonNull
  public final SwitchMaterial scBuyCollateralBottles;

  @NonNull
  public final SwitchMaterial scContactlessDelivery;

  @NonNull
  public final SwitchMaterial scFishkaUseBalance;

  @NonNull
  public final SwitchMaterial scGreenTorbaEnable;

  @NonNull
  public final SwitchMaterial scReferralUseBalance;

  /**
   * Second ScrollingPagerIndicator, independent of cartPageIndicator. Like that one, it is stored
   * without being attached to anything.
   */
  @NonNull
  public final ScrollingPagerIndicator scrollPageIndicatorVisaPromo;

  @NonNull
  public final FrameLayout submitButtonContainer;

  @NonNull
  public final AppCompatTextView tvBuyCount;

  @NonNull
  public final TextView tvContactlessDelivery;

  /**
   * Found by R.id.tv_delivery_price. The tv fields mix snake-case ids (tv_info_text,
   * tv_order_price, tv_total_price, tv_warning_text and others) with camel-case ones such as
   * tvBuyCount and tvTitle.
   */
  @NonNull
  public final AppCompatTextView tvDeliveryPrice;

  @NonNull
  public final AppCompatTextView tvExchangeCount;

  @NonNull
  public final TextView tvFishkaBalanceCount;

  @NonNull
  public final AppCompatTextView tvInfoText;

  @NonNull
  public final AppCompatTextView tvOrderPrice;

  @NonNull
  public final TextView tvPolicyOffer;

  /**
   * tvReferralBalance and tvReferralRules are found by R.id.tv_referral_balance and
   * R.id.tv_referral_rules.
   */
  @NonNull
  public final TextView tvReferralBalance;

  @NonNull
  public final TextView tvReferralRules;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final AppCompatTextView tvTotalPrice;

  @NonNull
  public final AppCompatTextView tvWarningText;

  @NonNull
  public final AppCompatTextView tvWillCredited;

  @NonNull
  public final AppCompatTextView tvWillCreditedReferral;

  @NonNull
  public final AppCompatTextView tvYourDiscount;

  /**
   * Held as plain View, the most general type, so any view class with id v_divider_fishka is
   * accepted. Only a missing id can make its lookup fail.
   */
  @NonNull
  public final View vDividerFishka;

  @NonNull
  public final View vReferralInTotalDivider;

  /**
   * The wrp fields are found by the snake-case ids wrp_fishka_in_total, wrp_referral_in_total,
   * wrp_use_fishka and wrp_use_referral.
   */
  @NonNull
  public final RelativeLayout wrpFishkaInTotal;

  @NonNull
  public final RelativeLayout wrpReferralInTotal;

  @NonNull
  public final LinearLayout wrpUseFishka;

  @NonNull
  public final LinearLayout wrpUseReferral;

  /**
   * Called only from bind, which passes the views in exactly this parameter order. Many
   * neighbouring parameters share a type, such as the run of ImageViews from ivCloseInformer to
   * ivWarning. Two swapped arguments would therefore still compile and quietly bind fields to the
   * wrong views. When adding or removing a view, keep this list, the assignments and the call in
   * bind in step.
   */
  private FragmentCheckoutBinding(@NonNull FrameLayout rootView, @NonNull ImageView addPromoCodeButton,
      @NonNull ImageView addressButtonIconView, @NonNull TextView addressButtonTextView,
      @NonNull FrameLayout addressFrameLayout, @NonNull ImageView backButton,
      @NonNull FrameLayout blFishkaProgress, @NonNull FrameLayout blreferralProgress,
      @NonNull LinearLayout btnAddress, @NonNull FrameLayout btnBuyCollateralBottles,
      @NonNull TextView btnBuyEnable, @NonNull AppCompatTextView btnComment,
      @NonNull FrameLayout btnContactlessDelivery, @NonNull AppCompatImageView btnDecrementBuyCount,
      @NonNull AppCompatImageView btnDecrementExchangeCount,
      @NonNull TextView btnDetailsOfGreenTorba, @NonNull ImageView btnEditAddress,
      @NonNull TextView btnExchangeEnable, @NonNull TextView btnFishkaUseBalance,
      @NonNull FrameLayout btnGreenTorbaEnable, @NonNull AppCompatImageView btnIncrementBuyCount,
      @NonNull AppCompatImageView btnIncrementExchangeCount,
      @NonNull TextView btnReferralUseBalance, @NonNull MaterialButton btnRegisterFishka,
      @NonNull ScrollingPagerIndicator cartPageIndicator, @NonNull TextView changeButton,
      @NonNull LinearLayout checkoutLayout, @NonNull LinearLayout checkoutLinearLayout,
      @NonNull ImageView collateralBottlesIconView,
      @NonNull AppCompatTextView collateralBottlesInfoButton,
      @NonNull FrameLayout contactlessDeliveryFrameLayout, @NonNull FrameLayout containerFishka,
      @NonNull LinearLayout containerFishkaBlur,
      @NonNull LinearLayout containerFishkaRegistered, @NonNull FrameLayout containerReferral,
      @NonNull LinearLayout containerReferralBlur,
      @NonNull LinearLayout containerReferralRegistered,
      @NonNull FrameLayout containerUseFishkaBalance,
      @NonNull FrameLayout containerUseReferralBalance,
      @NonNull TextView currentPromoCodeTextView, @NonNull LinearLayout deliveryTimeButton,
      @NonNull ImageView deliveryTimeIconView, @NonNull AppCompatTextView deliveryTimeTextView,
      @NonNull ProgressWaterDrop fishkaProgress, @NonNull FrameLayout flTorbaBuySection,
      @NonNull FrameLayout flTorbaExchangeSection, @NonNull FrameLayout flVisaPromoContainer,
      @NonNull FrameLayout greenTorbaFrameLayout, @NonNull ImageView ivCloseInformer,
      @NonNull ImageView ivCloseWarning, @NonNull ImageView ivFishka,
      @NonNull ImageView ivGreenTorba, @NonNull ImageView ivInfo, @NonNull ImageView ivReferral,
      @NonNull ImageView ivWarning, @NonNull LinearLayout llBuyCounter,
      @NonNull LinearLayout llContactlessDelivery, @NonNull LinearLayout llExchangeCounter,
      @NonNull LinearLayout llGreenTorba, @NonNull LinearLayout llOrderPrice,
      @NonNull LinearLayout llTotalPrice, @NonNull NestedScrollView nestedScrollView,
      @NonNull LinearLayout newProductsLabel, @NonNull FrameLayout noProductsLayout,
      @NonNull FrameLayout packagingContainer, @NonNull ImageView packagingIconView,
      @NonNull LinearLayout packagingItemsContainer, @NonNull SwitchMaterial packagingTumbler,
      @NonNull FrameLayout personalOffersBlock, @NonNull TextView pickupAdditionalInfoTextView,
      @NonNull SwitchCompat pickupDeliverySwitch, @NonNull ImageView pickupImageView,
      @NonNull FrameLayout pickupPointFrameLayout, @NonNull LinearLayout promoCodeButton,
      @NonNull FrameLayout promoCodeButtonContainer, @NonNull ImageView promoCodeIconView,
      @NonNull LinearLayout receiptEmailButton, @NonNull FrameLayout receiptEmailContainer,
      @NonNull ImageView receiptEmailIconView, @NonNull TextView receiptEmailTextView,
      @NonNull FrameLayout referralClickable, @NonNull ProgressWaterDrop referralProgress,
      @NonNull ImageView removePromoCodeButton, @NonNull RelativeLayout rlInformer,
      @NonNull RelativeLayout rlWarningVisaCard, @NonNull RecyclerView rvCollateralBottles,
      @NonNull RecyclerView rvContactlessDelivery, @NonNull RecyclerView rvPaymentTypes,
      @NonNull RecyclerView rvProducts, @NonNull SwitchMaterial scBuyCollateralBottles,
      @NonNull SwitchMaterial scContactlessDelivery,
      @NonNull SwitchMaterial scFishkaUseBalance,
      @NonNull SwitchMaterial scGreenTorbaEnable,
      @NonNull SwitchMaterial scReferralUseBalance,
      @NonNull ScrollingPagerIndicator scrollPageIndicatorVisaPromo,
      @NonNull FrameLayout submitButtonContainer, @NonNull AppCompatTextView tvBuyCount,
      @NonNull TextView tvContactlessDelivery, @NonNull AppCompatTextView tvDeliveryPrice,
      @NonNull AppCompatTextView tvExchangeCount, @NonNull TextView tvFishkaBalanceCount,
      @NonNull AppCompatTextView tvInfoText, @NonNull AppCompatTextView tvOrderPrice,
      @NonNull TextView tvPolicyOffer, @NonNull TextView tvReferralBalance,
      @NonNull TextView tvReferralRules, @NonNull AppCompatTextView tvTitle,
      @NonNull AppCompatTextView tvTotalPrice, @NonNull AppCompatTextView tvWarningText,
      @NonNull AppCompatTextView tvWillCredited,
      @NonNull AppCompatTextView tvWillCreditedReferral, @NonNull AppCompatTextView tvYourDiscount,
      @NonNull View vDividerFishka, @NonNull View vReferralInTotalDivider,
      @NonNull RelativeLayout wrpFishkaInTotal, @NonNull RelativeLayout wrpReferralInTotal,
      @NonNull LinearLayout wrpUseFishka, @NonNull LinearLayout wrpUseReferral) {
    // Each parameter is stored as given. Nothing is wrapped or checked again here, so the non-null
    // guarantee on the fields rests entirely on bind.
    this.rootView = rootView;
    this.addPromoCodeButton = addPromoCodeButton;
    this.addressButtonIconView = addressButtonIconView;
    this.addressButtonTextView = addressButtonTextView;
    this.addressFrameLayout = addressFrameLayout;
    this.backButton = backButton;
    this.blFishkaProgress = blFishkaProgress;
    this.blreferralProgress = blreferralProgress;
    this.btnAddress = btnAddress;
    this.btnBuyCollateralBottles = btnBuyCollateralBottles;
    this.btnBuyEnable = btnBuyEnable;
    this.btnComment = btnComment;
    this.btnContactlessDelivery = btnContactlessDelivery;
    this.btnDecrementBuyCount = btnDecrementBuyCount;
    this.btnDecrementExchangeCount = btnDecrementExchangeCount;
    this.btnDetailsOfGreenTorba = btnDetailsOfGreenTorba;
    this.btnEditAddress = btnEditAddress;
    this.btnExchangeEnable = btnExchangeEnable;
    this.btnFishkaUseBalance = btnFishkaUseBalance;
    this.btnGreenTorbaEnable = btnGreenTorbaEnable;
    this.btnIncrementBuyCount = btnIncrementBuyCount;
    this.btnIncrementExchangeCount = btnIncrementExchangeCount;
    this.btnReferralUseBalance = btnReferralUseBalance;
    this.btnRegisterFishka = btnRegisterFishka;
    this.cartPageIndicator = cartPageIndicator;
    this.changeButton = changeButton;
    this.checkoutLayout = checkoutLayout;
    this.checkoutLinearLayout = checkoutLinearLayout;
    this.collateralBottlesIconView = collateralBottlesIconView;
    this.collateralBottlesInfoButton = collateralBottlesInfoButton;
    this.contactlessDeliveryFrameLayout = contactlessDeliveryFrameLayout;
    this.containerFishka = containerFishka;
    this.containerFishkaBlur = containerFishkaBlur;
    this.containerFishkaRegistered = containerFishkaRegistered;
    this.containerReferral = containerReferral;
    this.containerReferralBlur = containerReferralBlur;
    this.containerReferralRegistered = containerReferralRegistered;
    this.containerUseFishkaBalance = containerUseFishkaBalance;
    this.containerUseReferralBalance = containerUseReferralBalance;
    this.currentPromoCodeTextView = currentPromoCodeTextView;
    this.deliveryTimeButton = deliveryTimeButton;
    this.deliveryTimeIconView = deliveryTimeIconView;
    this.deliveryTimeTextView = deliveryTimeTextView;
    this.fishkaProgress = fishkaProgress;
    this.flTorbaBuySection = flTorbaBuySection;
    this.flTorbaExchangeSection = flTorbaExchangeSection;
    this.flVisaPromoContainer = flVisaPromoContainer;
    this.greenTorbaFrameLayout = greenTorbaFrameLayout;
    this.ivCloseInformer = ivCloseInformer;
    this.ivCloseWarning = ivCloseWarning;
    this.ivFishka = ivFishka;
    this.ivGreenTorba = ivGreenTorba;
    this.ivInfo = ivInfo;
    this.ivReferral = ivReferral;
    this.ivWarning = ivWarning;
    this.llBuyCounter = llBuyCounter;
    this.llContactlessDelivery = llContactlessDelivery;
    this.llExchangeCounter = llExchangeCounter;
    this.llGreenTorba = llGreenTorba;
    this.llOrderPrice = llOrderPrice;
    this.llTotalPrice = llTotalPrice;
    this.nestedScrollView = nestedScrollView;
    this.newProductsLabel = newProductsLabel;
    this.noProductsLayout = noProductsLayout;
    this.packagingContainer = packagingContainer;
    this.packagingIconView = packagingIconView;
    this.packagingItemsContainer = packagingItemsContainer;
    this.packagingTumbler = packagingTumbler;
    this.personalOffersBlock = personalOffersBlock;
    this.pickupAdditionalInfoTextView = pickupAdditionalInfoTextView;
    this.pickupDeliverySwitch = pickupDeliverySwitch;
    this.pickupImageView = pickupImageView;
    this.pickupPointFrameLayout = pickupPointFrameLayout;
    this.promoCodeButton = promoCodeButton;
    this.promoCodeButtonContainer = promoCodeButtonContainer;
    this.promoCodeIconView = promoCodeIconView;
    this.receiptEmailButton = receiptEmailButton;
    this.receiptEmailContainer = receiptEmailContainer;
    this.receiptEmailIconView = receiptEmailIconView;
    this.receiptEmailTextView = receiptEmailTextView;
    this.referralClickable = referralClickable;
    this.referralProgress = referralProgress;
    this.removePromoCodeButton = removePromoCodeButton;
    this.rlInformer = rlInformer;
    this.rlWarningVisaCard = rlWarningVisaCard;
    this.rvCollateralBottles = rvCollateralBottles;
    this.rvContactlessDelivery = rvContactlessDelivery;
    this.rvPaymentTypes = rvPaymentTypes;
    this.rvProducts = rvProducts;
    this.scBuyCollateralBottles = scBuyCollateralBottles;
    this.scContactlessDelivery = scContactlessDelivery;
    this.scFishkaUseBalance = scFishkaUseBalance;
    this.scGreenTorbaEnable = scGreenTorbaEnable;
    this.scReferralUseBalance = scReferralUseBalance;
    this.scrollPageIndicatorVisaPromo = scrollPageIndicatorVisaPromo;
    this.submitButtonContainer = submitButtonContainer;
    this.tvBuyCount = tvBuyCount;
    this.tvContactlessDelivery = tvContactlessDelivery;
    this.tvDeliveryPrice = tvDeliveryPrice;
    this.tvExchangeCount = tvExchangeCount;
    this.tvFishkaBalanceCount = tvFishkaBalanceCount;
    this.tvInfoText = tvInfoText;
    this.tvOrderPrice = tvOrderPrice;
    this.tvPolicyOffer = tvPolicyOffer;
    this.tvReferralBalance = tvReferralBalance;
    this.tvReferralRules = tvReferralRules;
    this.tvTitle = tvTitle;
    this.tvTotalPrice = tvTotalPrice;
    this.tvWarningText = tvWarningText;
    this.tvWillCredited = tvWillCredited;
    this.tvWillCreditedReferral = tvWillCreditedReferral;
    this.tvYourDiscount = tvYourDiscount;
    this.vDividerFishka = vDividerFishka;
    this.vReferralInTotalDivider = vReferralInTotalDivider;
    this.wrpFishkaInTotal = wrpFishkaInTotal;
    this.wrpReferralInTotal = wrpReferralInTotal;
    this.wrpUseFishka = wrpUseFishka;
    this.wrpUseReferral = wrpUseReferral;
  }

  /**
   * Narrows ViewBinding's View return type to FrameLayout so callers get the root without a cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the same stored instance on every call. It is the view that inflate may have added
    // to a parent.
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attachment. With a null parent, the inflater has
   * no container from which to build layout params. The root's layout_width and layout_height from
   * the XML then take effect only once it is added somewhere with params of its own.
   */
  @NonNull
  public static FragmentCheckoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates R.layout.fragment_checkout, optionally adds the result to parent, then binds it.
   * parent may be null only when attachToParent is false, because the true branch calls addView on
   * it.
   */
  @NonNull
  public static FragmentCheckoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed to the inflater even when attachToParent is true. With false, the inflater
    // returns the layout's own root instead of parent, and when parent is non-null it still uses
    // parent to build matching layout params for that root. bind needs the layout root because it
    // casts it to FrameLayout; attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_checkout, parent, false);
    // Adding the root here makes it the last child of parent, carrying the layout params the
    // inflater built from parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment. If a required view is missing, the root is therefore already
    // a child of parent when the exception is thrown.
    return bind(root);
  }

  /**
   * Can also wrap a view tree inflated elsewhere, as long as the tree holds every id looked up
   * below and its root is a FrameLayout. Lookups run in a fixed order inside the labelled block,
   * and each success becomes a local that is later passed to the constructor. The first failure
   * leaves the block with id still set to the failing resource id, which the code after the block
   * turns into the exception message.
   */
  @NonNull
  public static FragmentCheckoutBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that its last value survives the break. It is
    // reassigned just before every lookup, so after a break it always equals the id whose lookup
    // returned null.
    int id;
    // A labelled block, not a loop: break missingId jumps to the first statement after the closing
    // brace. The label shares its name with the String declared after the block, which Java allows
    // because labels and variables live in separate namespaces. Normal completion ends in the
    // return, so the code after the block runs only when a view is missing.
    missingId: {
      id = R.id.addPromoCodeButton;
      // findChildViewById is generic in its return type, so this assignment casts to the local's
      // declared type. A view with this id but an unrelated class throws ClassCastException here,
      // not the NullPointerException below. For example, if addPromoCodeButton is absent, this
      // check breaks at once and no later lookup runs, so the message names addPromoCodeButton
      // even if later ids are missing as well.
      ImageView addPromoCodeButton = ViewBindings.findChildViewById(rootView, id);
      if (addPromoCodeButton == null) {
        break missingId;
      }

      id = R.id.addressButtonIconView;
      ImageView addressButtonIconView = ViewBindings.findChildViewById(rootView, id);
      if (addressButtonIconView == null) {
        break missingId;
      }

      id = R.id.addressButtonTextView;
      TextView addressButtonTextView = ViewBindings.findChildViewById(rootView, id);
      if (addressButtonTextView == null) {
        break missingId;
      }

      // The id constant is R.id.address_frame_layout. Renaming that id in the XML removes the
      // constant, which breaks this line at compile time rather than at runtime.
      id = R.id.address_frame_layout;
      FrameLayout addressFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (addressFrameLayout == null) {
        break missingId;
      }

      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.blFishkaProgress;
      FrameLayout blFishkaProgress = ViewBindings.findChildViewById(rootView, id);
      if (blFishkaProgress == null) {
        break missingId;
      }

      id = R.id.blreferralProgress;
      FrameLayout blreferralProgress = ViewBindings.findChildViewById(rootView, id);
      if (blreferralProgress == null) {
        break missingId;
      }

      id = R.id.btnAddress;
      LinearLayout btnAddress = ViewBindings.findChildViewById(rootView, id);
      if (btnAddress == null) {
        break missingId;
      }

      id = R.id.btnBuyCollateralBottles;
      FrameLayout btnBuyCollateralBottles = ViewBindings.findChildViewById(rootView, id);
      if (btnBuyCollateralBottles == null) {
        break missingId;
      }

      id = R.id.btnBuyEnable;
      TextView btnBuyEnable = ViewBindings.findChildViewById(rootView, id);
      if (btnBuyEnable == null) {
        break missingId;
      }

      // The local type is AppCompatTextView, so a plain TextView under this id would fail the cast
      // even though the id is present.
      id = R.id.btnComment;
      AppCompatTextView btnComment = ViewBindings.findChildViewById(rootView, id);
      if (btnComment == null) {
        break missingId;
      }

      id = R.id.btnContactlessDelivery;
      FrameLayout btnContactlessDelivery = ViewBindings.findChildViewById(rootView, id);
      if (btnContactlessDelivery == null) {
        break missingId;
      }

      id = R.id.btnDecrementBuyCount;
      AppCompatImageView btnDecrementBuyCount = ViewBindings.findChildViewById(rootView, id);
      if (btnDecrementBuyCount == null) {
        break missingId;
      }

      id = R.id.btnDecrementExchangeCount;
      AppCompatImageView btnDecrementExchangeCount = ViewBindings.findChildViewById(rootView, id);
      if (btnDecrementExchangeCount == null) {
        break missingId;
      }

      id = R.id.btnDetailsOfGreenTorba;
      TextView btnDetailsOfGreenTorba = ViewBindings.findChildViewById(rootView, id);
      if (btnDetailsOfGreenTorba == null) {
        break missingId;
      }

      id = R.id.btnEditAddress;
      ImageView btnEditAddress = ViewBindings.findChildViewById(rootView, id);
      if (btnEditAddress == null) {
        break missingId;
      }

      id = R.id.btnExchangeEnable;
      TextView btnExchangeEnable = ViewBindings.findChildViewById(rootView, id);
      if (btnExchangeEnable == null) {
        break missingId;
      }

      id = R.id.btnFishkaUseBalance;
      TextView btnFishkaUseBalance = ViewBindings.findChildViewById(rootView, id);
      if (btnFishkaUseBalance == null) {
        break missingId;
      }

      id = R.id.btnGreenTorbaEnable;
      FrameLayout btnGreenTorbaEnable = ViewBindings.findChildViewById(rootView, id);
      if (btnGreenTorbaEnable == null) {
        break missingId;
      }

      id = R.id.btnIncrementBuyCount;
      AppCompatImageView btnIncrementBuyCount = ViewBindings.findChildViewById(rootView, id);
      if (btnIncrementBuyCount == null) {
        break missingId;
      }

      id = R.id.btnIncrementExchangeCount;
      AppCompatImageView btnIncrementExchangeCount = ViewBindings.findChildViewById(rootView, id);
      if (btnIncrementExchangeCount == null) {
        break missingId;
      }

      id = R.id.btnReferralUseBalance;
      TextView btnReferralUseBalance = ViewBindings.findChildViewById(rootView, id);
      if (btnReferralUseBalance == null) {
        break missingId;
      }

      // Requires a MaterialButton or subclass. A plain Button with this id would pass the null
      // check's precondition of existing but fail the cast.
      id = R.id.btnRegisterFishka;
      MaterialButton btnRegisterFishka = ViewBindings.findChildViewById(rootView, id);
      if (btnRegisterFishka == null) {
        break missingId;
      }

      // The indicator class comes from the ru.tinkoff library import. It is looked up like any
      // framework view, which works because it is a View subclass.
      id = R.id.cartPageIndicator;
      ScrollingPagerIndicator cartPageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (cartPageIndicator == null) {
        break missingId;
      }

      id = R.id.changeButton;
      TextView changeButton = ViewBindings.findChildViewById(rootView, id);
      if (changeButton == null) {
        break missingId;
      }

      // Two lookups with snake-case ids follow in a row. If both were missing, only
      // checkout_layout would be reported, since it comes first.
      id = R.id.checkout_layout;
      LinearLayout checkoutLayout = ViewBindings.findChildViewById(rootView, id);
      if (checkoutLayout == null) {
        break missingId;
      }

      id = R.id.checkout_linear_layout;
      LinearLayout checkoutLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (checkoutLinearLayout == null) {
        break missingId;
      }

      id = R.id.collateralBottlesIconView;
      ImageView collateralBottlesIconView = ViewBindings.findChildViewById(rootView, id);
      if (collateralBottlesIconView == null) {
        break missingId;
      }

      id = R.id.collateralBottlesInfoButton;
      AppCompatTextView collateralBottlesInfoButton = ViewBindings.findChildViewById(rootView, id);
      if (collateralBottlesInfoButton == null) {
        break missingId;
      }

      // Found by R.id.contactless_delivery_frame_layout. It is distinct from
      // btnContactlessDelivery and llContactlessDelivery, which have their own ids.
      id = R.id.contactless_delivery_frame_layout;
      FrameLayout contactlessDeliveryFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (contactlessDeliveryFrameLayout == null) {
        break missingId;
      }

      id = R.id.containerFishka;
      FrameLayout containerFishka = ViewBindings.findChildViewById(rootView, id);
      if (containerFishka == null) {
        break missingId;
      }

      id = R.id.containerFishkaBlur;
      LinearLayout containerFishkaBlur = ViewBindings.findChildViewById(rootView, id);
      if (containerFishkaBlur == null) {
        break missingId;
      }

      id = R.id.containerFishkaRegistered;
      LinearLayout containerFishkaRegistered = ViewBindings.findChildViewById(rootView, id);
      if (containerFishkaRegistered == null) {
        break missingId;
      }

      id = R.id.containerReferral;
      FrameLayout containerReferral = ViewBindings.findChildViewById(rootView, id);
      if (containerReferral == null) {
        break missingId;
      }

      id = R.id.containerReferralBlur;
      LinearLayout containerReferralBlur = ViewBindings.findChildViewById(rootView, id);
      if (containerReferralBlur == null) {
        break missingId;
      }

      id = R.id.containerReferralRegistered;
      LinearLayout containerReferralRegistered = ViewBindings.findChildViewById(rootView, id);
      if (containerReferralRegistered == null) {
        break missingId;
      }

      id = R.id.containerUseFishkaBalance;
      FrameLayout containerUseFishkaBalance = ViewBindings.findChildViewById(rootView, id);
      if (containerUseFishkaBalance == null) {
        break missingId;
      }

      id = R.id.containerUseReferralBalance;
      FrameLayout containerUseReferralBalance = ViewBindings.findChildViewById(rootView, id);
      if (containerUseReferralBalance == null) {
        break missingId;
      }

      id = R.id.currentPromoCodeTextView;
      TextView currentPromoCodeTextView = ViewBindings.findChildViewById(rootView, id);
      if (currentPromoCodeTextView == null) {
        break missingId;
      }

      id = R.id.deliveryTimeButton;
      LinearLayout deliveryTimeButton = ViewBindings.findChildViewById(rootView, id);
      if (deliveryTimeButton == null) {
        break missingId;
      }

      id = R.id.deliveryTimeIconView;
      ImageView deliveryTimeIconView = ViewBindings.findChildViewById(rootView, id);
      if (deliveryTimeIconView == null) {
        break missingId;
      }

      id = R.id.deliveryTimeTextView;
      AppCompatTextView deliveryTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (deliveryTimeTextView == null) {
        break missingId;
      }

      // ProgressWaterDrop comes from com.cyrolor.ui.components. It must extend View to be a valid
      // type argument for findChildViewById, and the layout must use this class or a subclass
      // here.
      id = R.id.fishkaProgress;
      ProgressWaterDrop fishkaProgress = ViewBindings.findChildViewById(rootView, id);
      if (fishkaProgress == null) {
        break missingId;
      }

      id = R.id.flTorbaBuySection;
      FrameLayout flTorbaBuySection = ViewBindings.findChildViewById(rootView, id);
      if (flTorbaBuySection == null) {
        break missingId;
      }

      id = R.id.flTorbaExchangeSection;
      FrameLayout flTorbaExchangeSection = ViewBindings.findChildViewById(rootView, id);
      if (flTorbaExchangeSection == null) {
        break missingId;
      }

      id = R.id.flVisaPromoContainer;
      FrameLayout flVisaPromoContainer = ViewBindings.findChildViewById(rootView, id);
      if (flVisaPromoContainer == null) {
        break missingId;
      }

      // Start of a stretch of mixed id styles: green_torba_frame_layout and the iv_ ids are snake
      // case, while ivFishka, ivGreenTorba and ivReferral between them are camel case.
      id = R.id.green_torba_frame_layout;
      FrameLayout greenTorbaFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (greenTorbaFrameLayout == null) {
        break missingId;
      }

      id = R.id.iv_close_informer;
      ImageView ivCloseInformer = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseInformer == null) {
        break missingId;
      }

      id = R.id.iv_close_warning;
      ImageView ivCloseWarning = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseWarning == null) {
        break missingId;
      }

      id = R.id.ivFishka;
      ImageView ivFishka = ViewBindings.findChildViewById(rootView, id);
      if (ivFishka == null) {
        break missingId;
      }

      id = R.id.ivGreenTorba;
      ImageView ivGreenTorba = ViewBindings.findChildViewById(rootView, id);
      if (ivGreenTorba == null) {
        break missingId;
      }

      id = R.id.iv_info;
      ImageView ivInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivInfo == null) {
        break missingId;
      }

      id = R.id.ivReferral;
      ImageView ivReferral = ViewBindings.findChildViewById(rootView, id);
      if (ivReferral == null) {
        break missingId;
      }

      id = R.id.iv_warning;
      ImageView ivWarning = ViewBindings.findChildViewById(rootView, id);
      if (ivWarning == null) {
        break missingId;
      }

      id = R.id.llBuyCounter;
      LinearLayout llBuyCounter = ViewBindings.findChildViewById(rootView, id);
      if (llBuyCounter == null) {
        break missingId;
      }

      id = R.id.llContactlessDelivery;
      LinearLayout llContactlessDelivery = ViewBindings.findChildViewById(rootView, id);
      if (llContactlessDelivery == null) {
        break missingId;
      }

      id = R.id.llExchangeCounter;
      LinearLayout llExchangeCounter = ViewBindings.findChildViewById(rootView, id);
      if (llExchangeCounter == null) {
        break missingId;
      }

      id = R.id.llGreenTorba;
      LinearLayout llGreenTorba = ViewBindings.findChildViewById(rootView, id);
      if (llGreenTorba == null) {
        break missingId;
      }

      // ll_order_price and ll_total_price are checked back to back, so a layout missing both
      // reports ll_order_price.
      id = R.id.ll_order_price;
      LinearLayout llOrderPrice = ViewBindings.findChildViewById(rootView, id);
      if (llOrderPrice == null) {
        break missingId;
      }

      id = R.id.ll_total_price;
      LinearLayout llTotalPrice = ViewBindings.findChildViewById(rootView, id);
      if (llTotalPrice == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.newProductsLabel;
      LinearLayout newProductsLabel = ViewBindings.findChildViewById(rootView, id);
      if (newProductsLabel == null) {
        break missingId;
      }

      id = R.id.noProductsLayout;
      FrameLayout noProductsLayout = ViewBindings.findChildViewById(rootView, id);
      if (noProductsLayout == null) {
        break missingId;
      }

      id = R.id.packagingContainer;
      FrameLayout packagingContainer = ViewBindings.findChildViewById(rootView, id);
      if (packagingContainer == null) {
        break missingId;
      }

      id = R.id.packagingIconView;
      ImageView packagingIconView = ViewBindings.findChildViewById(rootView, id);
      if (packagingIconView == null) {
        break missingId;
      }

      id = R.id.packagingItemsContainer;
      LinearLayout packagingItemsContainer = ViewBindings.findChildViewById(rootView, id);
      if (packagingItemsContainer == null) {
        break missingId;
      }

      // SwitchMaterial lookup. Like every lookup in bind, it only fetches the view and leaves
      // checked state and listeners untouched.
      id = R.id.packagingTumbler;
      SwitchMaterial packagingTumbler = ViewBindings.findChildViewById(rootView, id);
      if (packagingTumbler == null) {
        break missingId;
      }

      id = R.id.personalOffersBlock;
      FrameLayout personalOffersBlock = ViewBindings.findChildViewById(rootView, id);
      if (personalOffersBlock == null) {
        break missingId;
      }

      // Found by the long snake-case id pickup_additional_info_text_view. The lookups right after
      // it alternate between camel-case and snake-case pickup ids.
      id = R.id.pickup_additional_info_text_view;
      TextView pickupAdditionalInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (pickupAdditionalInfoTextView == null) {
        break missingId;
      }

      // Declared as SwitchCompat, unlike the SwitchMaterial locals. Since SwitchMaterial extends
      // SwitchCompat, either class in the layout passes this lookup.
      id = R.id.pickupDeliverySwitch;
      SwitchCompat pickupDeliverySwitch = ViewBindings.findChildViewById(rootView, id);
      if (pickupDeliverySwitch == null) {
        break missingId;
      }

      id = R.id.pickup_image_view;
      ImageView pickupImageView = ViewBindings.findChildViewById(rootView, id);
      if (pickupImageView == null) {
        break missingId;
      }

      id = R.id.pickup_point_frame_layout;
      FrameLayout pickupPointFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (pickupPointFrameLayout == null) {
        break missingId;
      }

      id = R.id.promoCodeButton;
      LinearLayout promoCodeButton = ViewBindings.findChildViewById(rootView, id);
      if (promoCodeButton == null) {
        break missingId;
      }

      id = R.id.promoCodeButtonContainer;
      FrameLayout promoCodeButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (promoCodeButtonContainer == null) {
        break missingId;
      }

      id = R.id.promoCodeIconView;
      ImageView promoCodeIconView = ViewBindings.findChildViewById(rootView, id);
      if (promoCodeIconView == null) {
        break missingId;
      }

      id = R.id.receiptEmailButton;
      LinearLayout receiptEmailButton = ViewBindings.findChildViewById(rootView, id);
      if (receiptEmailButton == null) {
        break missingId;
      }

      id = R.id.receiptEmailContainer;
      FrameLayout receiptEmailContainer = ViewBindings.findChildViewById(rootView, id);
      if (receiptEmailContainer == null) {
        break missingId;
      }

      id = R.id.receiptEmailIconView;
      ImageView receiptEmailIconView = ViewBindings.findChildViewById(rootView, id);
      if (receiptEmailIconView == null) {
        break missingId;
      }

      id = R.id.receiptEmailTextView;
      TextView receiptEmailTextView = ViewBindings.findChildViewById(rootView, id);
      if (receiptEmailTextView == null) {
        break missingId;
      }

      id = R.id.referralClickable;
      FrameLayout referralClickable = ViewBindings.findChildViewById(rootView, id);
      if (referralClickable == null) {
        break missingId;
      }

      // Second ProgressWaterDrop lookup, separate from fishkaProgress. Both must be present for
      // bind to succeed.
      id = R.id.referralProgress;
      ProgressWaterDrop referralProgress = ViewBindings.findChildViewById(rootView, id);
      if (referralProgress == null) {
        break missingId;
      }

      id = R.id.removePromoCodeButton;
      ImageView removePromoCodeButton = ViewBindings.findChildViewById(rootView, id);
      if (removePromoCodeButton == null) {
        break missingId;
      }

      // RelativeLayout lookups for rl_informer and rl_warning_visa_card. A view of another layout
      // class under either id fails the cast.
      id = R.id.rl_informer;
      RelativeLayout rlInformer = ViewBindings.findChildViewById(rootView, id);
      if (rlInformer == null) {
        break missingId;
      }

      id = R.id.rl_warning_visa_card;
      RelativeLayout rlWarningVisaCard = ViewBindings.findChildViewById(rootView, id);
      if (rlWarningVisaCard == null) {
        break missingId;
      }

      // The four RecyclerView lookups only fetch the views. No adapter, layout manager or
      // decoration is set on any of them in this class.
      id = R.id.rvCollateralBottles;
      RecyclerView rvCollateralBottles = ViewBindings.findChildViewById(rootView, id);
      if (rvCollateralBottles == null) {
        break missingId;
      }

      id = R.id.rvContactlessDelivery;
      RecyclerView rvContactlessDelivery = ViewBindings.findChildViewById(rootView, id);
      if (rvContactlessDelivery == null) {
        break missingId;
      }

      id = R.id.rvPaymentTypes;
      RecyclerView rvPaymentTypes = ViewBindings.findChildViewById(rootView, id);
      if (rvPaymentTypes == null) {
        break missingId;
      }

      id = R.id.rvProducts;
      RecyclerView rvProducts = ViewBindings.findChildViewById(rootView, id);
      if (rvProducts == null) {
        break missingId;
      }

      // Five SwitchMaterial lookups in a row. The constructor call must keep them in this same
      // order because they share a type, and a swap would compile without error.
      id = R.id.scBuyCollateralBottles;
      SwitchMaterial scBuyCollateralBottles = ViewBindings.findChildViewById(rootView, id);
      if (scBuyCollateralBottles == null) {
        break missingId;
      }

      id = R.id.scContactlessDelivery;
      SwitchMaterial scContactlessDelivery = ViewBindings.findChildViewById(rootView, id);
      if (scContactlessDelivery == null) {
        break missingId;
      }

      id = R.id.scFishkaUseBalance;
      SwitchMaterial scFishkaUseBalance = ViewBindings.findChildViewById(rootView, id);
      if (scFishkaUseBalance == null) {
        break missingId;
      }

      id = R.id.scGreenTorbaEnable;
      SwitchMaterial scGreenTorbaEnable = ViewBindings.findChildViewById(rootView, id);
      if (scGreenTorbaEnable == null) {
        break missingId;
      }

      id = R.id.scReferralUseBalance;
      SwitchMaterial scReferralUseBalance = ViewBindings.findChildViewById(rootView, id);
      if (scReferralUseBalance == null) {
        break missingId;
      }

      // Second ScrollingPagerIndicator lookup. Its local is distinct from cartPageIndicator even
      // though both share a type.
      id = R.id.scrollPageIndicatorVisaPromo;
      ScrollingPagerIndicator scrollPageIndicatorVisaPromo = ViewBindings.findChildViewById(rootView, id);
      if (scrollPageIndicatorVisaPromo == null) {
        break missingId;
      }

      id = R.id.submitButtonContainer;
      FrameLayout submitButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (submitButtonContainer == null) {
        break missingId;
      }

      id = R.id.tvBuyCount;
      AppCompatTextView tvBuyCount = ViewBindings.findChildViewById(rootView, id);
      if (tvBuyCount == null) {
        break missingId;
      }

      id = R.id.tvContactlessDelivery;
      TextView tvContactlessDelivery = ViewBindings.findChildViewById(rootView, id);
      if (tvContactlessDelivery == null) {
        break missingId;
      }

      // From here the tv ids switch between snake case (tv_delivery_price, tv_info_text,
      // tv_order_price) and camel case (tvExchangeCount, tvFishkaBalanceCount, tvPolicyOffer).
      id = R.id.tv_delivery_price;
      AppCompatTextView tvDeliveryPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvDeliveryPrice == null) {
        break missingId;
      }

      id = R.id.tvExchangeCount;
      AppCompatTextView tvExchangeCount = ViewBindings.findChildViewById(rootView, id);
      if (tvExchangeCount == null) {
        break missingId;
      }

      id = R.id.tvFishkaBalanceCount;
      TextView tvFishkaBalanceCount = ViewBindings.findChildViewById(rootView, id);
      if (tvFishkaBalanceCount == null) {
        break missingId;
      }

      id = R.id.tv_info_text;
      AppCompatTextView tvInfoText = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoText == null) {
        break missingId;
      }

      id = R.id.tv_order_price;
      AppCompatTextView tvOrderPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderPrice == null) {
        break missingId;
      }

      id = R.id.tvPolicyOffer;
      TextView tvPolicyOffer = ViewBindings.findChildViewById(rootView, id);
      if (tvPolicyOffer == null) {
        break missingId;
      }

      // tv_referral_balance and tv_referral_rules are plain TextView locals, while most snake-case
      // tv ids nearby are AppCompatTextView.
      id = R.id.tv_referral_balance;
      TextView tvReferralBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvReferralBalance == null) {
        break missingId;
      }

      id = R.id.tv_referral_rules;
      TextView tvReferralRules = ViewBindings.findChildViewById(rootView, id);
      if (tvReferralRules == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_total_price;
      AppCompatTextView tvTotalPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalPrice == null) {
        break missingId;
      }

      id = R.id.tv_warning_text;
      AppCompatTextView tvWarningText = ViewBindings.findChildViewById(rootView, id);
      if (tvWarningText == null) {
        break missingId;
      }

      // tv_will_credited and tv_will_credited_referral are separate ids, so both must exist in the
      // layout.
      id = R.id.tv_will_credited;
      AppCompatTextView tvWillCredited = ViewBindings.findChildViewById(rootView, id);
      if (tvWillCredited == null) {
        break missingId;
      }

      id = R.id.tv_will_credited_referral;
      AppCompatTextView tvWillCreditedReferral = ViewBindings.findChildViewById(rootView, id);
      if (tvWillCreditedReferral == null) {
        break missingId;
      }

      id = R.id.tv_your_discount;
      AppCompatTextView tvYourDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvYourDiscount == null) {
        break missingId;
      }

      // Typed as plain View, so any view class with this id satisfies the lookup and no cast can
      // fail. Only its absence stops bind.
      id = R.id.v_divider_fishka;
      View vDividerFishka = ViewBindings.findChildViewById(rootView, id);
      if (vDividerFishka == null) {
        break missingId;
      }

      id = R.id.v_referral_in_total_divider;
      View vReferralInTotalDivider = ViewBindings.findChildViewById(rootView, id);
      if (vReferralInTotalDivider == null) {
        break missingId;
      }

      // The four wrp lookups close the list. Two are RelativeLayout and two are LinearLayout,
      // matching the field types.
      id = R.id.wrp_fishka_in_total;
      RelativeLayout wrpFishkaInTotal = ViewBindings.findChildViewById(rootView, id);
      if (wrpFishkaInTotal == null) {
        break missingId;
      }

      id = R.id.wrp_referral_in_total;
      RelativeLayout wrpReferralInTotal = ViewBindings.findChildViewById(rootView, id);
      if (wrpReferralInTotal == null) {
        break missingId;
      }

      id = R.id.wrp_use_fishka;
      LinearLayout wrpUseFishka = ViewBindings.findChildViewById(rootView, id);
      if (wrpUseFishka == null) {
        break missingId;
      }

      // Last lookup. Reaching the return below means every required id was found with a compatible
      // type.
      id = R.id.wrp_use_referral;
      LinearLayout wrpUseReferral = ViewBindings.findChildViewById(rootView, id);
      if (wrpUseReferral == null) {
        break missingId;
      }

      // Casts rootView to FrameLayout only after all child lookups pass, so a wrong root type
      // surfaces as ClassCastException rather than as the missing-view error. The argument list
      // matches the constructor's parameter order one to one.
      return new FragmentCheckoutBinding((FrameLayout) rootView, addPromoCodeButton,
          addressButtonIconView, addressButtonTextView, addressFrameLayout, backButton,
          blFishkaProgress, blreferralProgress, btnAddress, btnBuyCollateralBottles, btnBuyEnable,
          btnComment, btnContactlessDelivery, btnDecrementBuyCount, btnDecrementExchangeCount,
          btnDetailsOfGreenTorba, btnEditAddress, btnExchangeEnable, btnFishkaUseBalance,
          btnGreenTorbaEnable, btnIncrementBuyCount, btnIncrementExchangeCount,
          btnReferralUseBalance, btnRegisterFishka, cartPageIndicator, changeButton, checkoutLayout,
          checkoutLinearLayout, collateralBottlesIconView, collateralBottlesInfoButton,
          contactlessDeliveryFrameLayout, containerFishka, containerFishkaBlur,
          containerFishkaRegistered, containerReferral, containerReferralBlur,
          containerReferralRegistered, containerUseFishkaBalance, containerUseReferralBalance,
          currentPromoCodeTextView, deliveryTimeButton, deliveryTimeIconView, deliveryTimeTextView,
          fishkaProgress, flTorbaBuySection, flTorbaExchangeSection, flVisaPromoContainer,
          greenTorbaFrameLayout, ivCloseInformer, ivCloseWarning, ivFishka, ivGreenTorba, ivInfo,
          ivReferral, ivWarning, llBuyCounter, llContactlessDelivery, llExchangeCounter,
          llGreenTorba, llOrderPrice, llTotalPrice, nestedScrollView, newProductsLabel,
          noProductsLayout, packagingContainer, packagingIconView, packagingItemsContainer,
          packagingTumbler, personalOffersBlock, pickupAdditionalInfoTextView,
          pickupDeliverySwitch, pickupImageView, pickupPointFrameLayout, promoCodeButton,
          promoCodeButtonContainer, promoCodeIconView, receiptEmailButton, receiptEmailContainer,
          receiptEmailIconView, receiptEmailTextView, referralClickable, referralProgress,
          removePromoCodeButton, rlInformer, rlWarningVisaCard, rvCollateralBottles,
          rvContactlessDelivery, rvPaymentTypes, rvProducts, scBuyCollateralBottles,
          scContactlessDelivery, scFishkaUseBalance, scGreenTorbaEnable, scReferralUseBalance,
          scrollPageIndicatorVisaPromo, submitButtonContainer, tvBuyCount,
          tvContactlessDelivery, tvDeliveryPrice, tvExchangeCount, tvFishkaBalanceCount,
          tvInfoText, tvOrderPrice, tvPolicyOffer, tvReferralBalance, tvReferralRules, tvTitle,
          tvTotalPrice, tvWarningText, tvWillCredited, tvWillCreditedReferral, tvYourDiscount,
          vDividerFishka, vReferralInTotalDivider, wrpFishkaInTotal, wrpReferralInTotal,
          wrpUseFishka, wrpUseReferral);
    }
    // Turns the numeric id into its full resource name, of the form "package:type/entry", for
    // example "com.cyrolor:id/tvTitle". The message is then readable instead of showing a raw
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing required view throws instead of returning null, so callers never receive a binding
    // with absent fields. Example message: "Missing required view with ID:
    // com.cyrolor:id/backButton".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
