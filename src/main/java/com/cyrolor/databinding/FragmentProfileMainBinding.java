/*
 * Holds typed references to the views of the profile screen layout, so callers can use them
 * without repeated lookups. A caller gets an instance either from one of the inflate overloads,
 * which build the view tree from R.layout.fragment_profile_main, or by passing an existing tree to
 * bind. bind looks up every required child by ID, in a fixed order, and fails on the first one
 * that is absent. Only after every view has been found does the private constructor store them
 * all, so every public field of a returned instance refers to a real view in that tree.
 */
package com.cyrolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.cyrolor.R;
import com.cyrolor.ui.components.ProgressWaterDrop;

/**
 * Instances are immutable: every field is final and assigned exactly once. The only path to the
 * constructor is through bind, so an instance cannot exist with a missing view.
 */
public final class FragmentProfileMainBinding implements ViewBinding {
  /**
   * This is the top of the tree that bind was given, kept private and exposed through getRoot. It
   * is typed FrameLayout because bind casts the root to that class.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final AppCompatTextView btnChangeAppIcon;

  @NonNull
  public final AppCompatTextView btnChangePassword;

  @NonNull
  public final AppCompatTextView btnClientQuestionnaire;

  @NonNull
  public final AppCompatTextView btnDeliveryAddresses;

  @NonNull
  public final AppCompatTextView btnFaq;

  @NonNull
  public final AppCompatTextView btnFishka;

  @NonNull
  public final AppCompatTextView btnGdprPolicy;

  @NonNull
  public final AppCompatTextView btnGreenBag;

  @NonNull
  public final AppCompatTextView btnLogout;

  @NonNull
  public final AppCompatTextView btnOnboarding;

  @NonNull
  public final AppCompatTextView btnOrderHistory;

  @NonNull
  public final AppCompatTextView btnPaymentCards;

  @NonNull
  public final AppCompatTextView btnPersonalData;

  @NonNull
  public final AppCompatTextView btnRateApp;

  @NonNull
  public final LinearLayout changeLanguageButton;

  /**
   * This field is declared as a plain View rather than a subclass, so callers can only use generic
   * View operations such as visibility on it without casting.
   */
  @NonNull
  public final View changeLanguageNewIndicator;

  @NonNull
  public final AppCompatTextView collateralBottlesButton;

  @NonNull
  public final AppCompatTextView deleteAccountButton;

  @NonNull
  public final FrameLayout flAvatarContainer;

  @NonNull
  public final AppCompatImageView ivAvatarPlaceholder;

  @NonNull
  public final LinearLayout loadedLayout;

  @NonNull
  public final FrameLayout loadingLayout;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final LinearLayout notificationsButton;

  /**
   * The type is the project's own ProgressWaterDrop component. bind checks only that a view with
   * this ID exists; it does not configure the view.
   */
  @NonNull
  public final ProgressWaterDrop progressIndicator;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvAppVersion;

  @NonNull
  public final AppCompatTextView tvEmoji;

  @NonNull
  public final AppCompatTextView tvReferralProgram;

  @NonNull
  public final AppCompatTextView tvUserFullName;

  @NonNull
  public final TextView unviewedNotificationsIndicator;

  /**
   * The constructor is private and does no checks of its own. It relies on bind having already
   * confirmed that every argument is non-null.
   */
  private FragmentProfileMainBinding(@NonNull FrameLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull AppCompatTextView btnChangeAppIcon, @NonNull AppCompatTextView btnChangePassword,
      @NonNull AppCompatTextView btnClientQuestionnaire,
      @NonNull AppCompatTextView btnDeliveryAddresses, @NonNull AppCompatTextView btnFaq,
      @NonNull AppCompatTextView btnFishka, @NonNull AppCompatTextView btnGdprPolicy,
      @NonNull AppCompatTextView btnGreenBag, @NonNull AppCompatTextView btnLogout,
      @NonNull AppCompatTextView btnOnboarding, @NonNull AppCompatTextView btnOrderHistory,
      @NonNull AppCompatTextView btnPaymentCards, @NonNull AppCompatTextView btnPersonalData,
      @NonNull AppCompatTextView btnRateApp, @NonNull LinearLayout changeLanguageButton,
      @NonNull View changeLanguageNewIndicator,
      @NonNull AppCompatTextView collateralBottlesButton,
      @NonNull AppCompatTextView deleteAccountButton, @NonNull FrameLayout flAvatarContainer,
      @NonNull AppCompatImageView ivAvatarPlaceholder, @NonNull LinearLayout loadedLayout,
      @NonNull FrameLayout loadingLayout, @NonNull NestedScrollView nestedScrollView,
      @NonNull LinearLayout notificationsButton, @NonNull ProgressWaterDrop progressIndicator,
      @NonNull Toolbar toolbar, @NonNull TextView tvAppVersion, @NonNull AppCompatTextView tvEmoji,
      @NonNull AppCompatTextView tvReferralProgram, @NonNull AppCompatTextView tvUserFullName,
      @NonNull TextView unviewedNotificationsIndicator) {
    // These are straight assignments in the same order as the parameters. Swapping two arguments
    // of the same type at the call site in bind, such as two AppCompatTextView buttons, would
    // compile but bind the wrong view to a field.
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnChangeAppIcon = btnChangeAppIcon;
    this.btnChangePassword = btnChangePassword;
    this.btnClientQuestionnaire = btnClientQuestionnaire;
    this.btnDeliveryAddresses = btnDeliveryAddresses;
    this.btnFaq = btnFaq;
    this.btnFishka = btnFishka;
    this.btnGdprPolicy = btnGdprPolicy;
    this.btnGreenBag = btnGreenBag;
    this.btnLogout = btnLogout;
    this.btnOnboarding = btnOnboarding;
    this.btnOrderHistory = btnOrderHistory;
    this.btnPaymentCards = btnPaymentCards;
    this.btnPersonalData = btnPersonalData;
    this.btnRateApp = btnRateApp;
    this.changeLanguageButton = changeLanguageButton;
    this.changeLanguageNewIndicator = changeLanguageNewIndicator;
    this.collateralBottlesButton = collateralBottlesButton;
    this.deleteAccountButton = deleteAccountButton;
    this.flAvatarContainer = flAvatarContainer;
    this.ivAvatarPlaceholder = ivAvatarPlaceholder;
    this.loadedLayout = loadedLayout;
    this.loadingLayout = loadingLayout;
    this.nestedScrollView = nestedScrollView;
    this.notificationsButton = notificationsButton;
    this.progressIndicator = progressIndicator;
    this.toolbar = toolbar;
    this.tvAppVersion = tvAppVersion;
    this.tvEmoji = tvEmoji;
    this.tvReferralProgram = tvReferralProgram;
    this.tvUserFullName = tvUserFullName;
    this.unviewedNotificationsIndicator = unviewedNotificationsIndicator;
  }

  /**
   * This narrows the ViewBinding return type from View to FrameLayout, so callers can use
   * FrameLayout methods on the root without a cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching. The root therefore gets no layout params from a
   * container, and the caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static FragmentProfileMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A precondition holds here: when attachToParent is true, parent must be non-null, because
   * parent.addView below is called on it directly.
   */
  @NonNull
  public static FragmentProfileMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false for attaching, even when the caller asked to attach. A
    // non-null parent still supplies layout params for the root, and the attach happens explicitly
    // below.
    View root = inflater.inflate(R.layout.fragment_profile_main, parent, false);
    // The root is added only after inflation finishes. With attachToParent set to false, the
    // parent is used only for layout params and the view stays detached.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs the same ID checks whether the tree was attached or not, so a layout missing a
    // view fails here with the same exception.
    return bind(root);
  }

  /**
   * Use this when the tree already exists, for example one inflated elsewhere. rootView must be a
   * FrameLayout, or the cast at the end throws ClassCastException after all lookups have
   * succeeded.
   */
  @NonNull
  public static FragmentProfileMainBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that it still holds the ID of the failed lookup
    // after the break. The error path after the block reads it from there.
    int id;
    // Each check below follows the same pattern. It records the ID in id, searches the children of
    // rootView for it, and breaks out of this block on null. The first missing view in this order
    // ends the search, and the views after it are never looked up.
    missingId: {
      id = R.id.app_bar;
      // ViewBindings.findChildViewById searches the views beneath rootView, and the generic return
      // type is inferred from the local variable. If the matched view has an incompatible class, a
      // ClassCastException is thrown here, not the missing-view error.
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.btnChangeAppIcon;
      AppCompatTextView btnChangeAppIcon = ViewBindings.findChildViewById(rootView, id);
      if (btnChangeAppIcon == null) {
        break missingId;
      }

      id = R.id.btnChangePassword;
      AppCompatTextView btnChangePassword = ViewBindings.findChildViewById(rootView, id);
      if (btnChangePassword == null) {
        break missingId;
      }

      id = R.id.btnClientQuestionnaire;
      AppCompatTextView btnClientQuestionnaire = ViewBindings.findChildViewById(rootView, id);
      if (btnClientQuestionnaire == null) {
        break missingId;
      }

      id = R.id.btnDeliveryAddresses;
      AppCompatTextView btnDeliveryAddresses = ViewBindings.findChildViewById(rootView, id);
      if (btnDeliveryAddresses == null) {
        break missingId;
      }

      // Some resource IDs, such as btn_faq, use underscores while the field uses camelCase. The
      // lookup depends on the R.id name, not on the field name.
      id = R.id.btn_faq;
      AppCompatTextView btnFaq = ViewBindings.findChildViewById(rootView, id);
      if (btnFaq == null) {
        break missingId;
      }

      id = R.id.btnFishka;
      AppCompatTextView btnFishka = ViewBindings.findChildViewById(rootView, id);
      if (btnFishka == null) {
        break missingId;
      }

      id = R.id.btnGdprPolicy;
      AppCompatTextView btnGdprPolicy = ViewBindings.findChildViewById(rootView, id);
      if (btnGdprPolicy == null) {
        break missingId;
      }

      id = R.id.btnGreenBag;
      AppCompatTextView btnGreenBag = ViewBindings.findChildViewById(rootView, id);
      if (btnGreenBag == null) {
        break missingId;
      }

      id = R.id.btnLogout;
      AppCompatTextView btnLogout = ViewBindings.findChildViewById(rootView, id);
      if (btnLogout == null) {
        break missingId;
      }

      id = R.id.btnOnboarding;
      AppCompatTextView btnOnboarding = ViewBindings.findChildViewById(rootView, id);
      if (btnOnboarding == null) {
        break missingId;
      }

      id = R.id.btnOrderHistory;
      AppCompatTextView btnOrderHistory = ViewBindings.findChildViewById(rootView, id);
      if (btnOrderHistory == null) {
        break missingId;
      }

      id = R.id.btnPaymentCards;
      AppCompatTextView btnPaymentCards = ViewBindings.findChildViewById(rootView, id);
      if (btnPaymentCards == null) {
        break missingId;
      }

      id = R.id.btnPersonalData;
      AppCompatTextView btnPersonalData = ViewBindings.findChildViewById(rootView, id);
      if (btnPersonalData == null) {
        break missingId;
      }

      id = R.id.btn_rate_app;
      AppCompatTextView btnRateApp = ViewBindings.findChildViewById(rootView, id);
      if (btnRateApp == null) {
        break missingId;
      }

      id = R.id.changeLanguageButton;
      LinearLayout changeLanguageButton = ViewBindings.findChildViewById(rootView, id);
      if (changeLanguageButton == null) {
        break missingId;
      }

      id = R.id.changeLanguageNewIndicator;
      View changeLanguageNewIndicator = ViewBindings.findChildViewById(rootView, id);
      if (changeLanguageNewIndicator == null) {
        break missingId;
      }

      id = R.id.collateralBottlesButton;
      AppCompatTextView collateralBottlesButton = ViewBindings.findChildViewById(rootView, id);
      if (collateralBottlesButton == null) {
        break missingId;
      }

      id = R.id.deleteAccountButton;
      AppCompatTextView deleteAccountButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccountButton == null) {
        break missingId;
      }

      id = R.id.flAvatarContainer;
      FrameLayout flAvatarContainer = ViewBindings.findChildViewById(rootView, id);
      if (flAvatarContainer == null) {
        break missingId;
      }

      id = R.id.ivAvatarPlaceholder;
      AppCompatImageView ivAvatarPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatarPlaceholder == null) {
        break missingId;
      }

      id = R.id.loadedLayout;
      LinearLayout loadedLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadedLayout == null) {
        break missingId;
      }

      id = R.id.loadingLayout;
      FrameLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.notificationsButton;
      LinearLayout notificationsButton = ViewBindings.findChildViewById(rootView, id);
      if (notificationsButton == null) {
        break missingId;
      }

      id = R.id.progressIndicator;
      ProgressWaterDrop progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvAppVersion;
      TextView tvAppVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvAppVersion == null) {
        break missingId;
      }

      id = R.id.tvEmoji;
      AppCompatTextView tvEmoji = ViewBindings.findChildViewById(rootView, id);
      if (tvEmoji == null) {
        break missingId;
      }

      id = R.id.tv_referral_program;
      AppCompatTextView tvReferralProgram = ViewBindings.findChildViewById(rootView, id);
      if (tvReferralProgram == null) {
        break missingId;
      }

      id = R.id.tvUserFullName;
      AppCompatTextView tvUserFullName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserFullName == null) {
        break missingId;
      }

      id = R.id.unviewedNotificationsIndicator;
      TextView unviewedNotificationsIndicator = ViewBindings.findChildViewById(rootView, id);
      if (unviewedNotificationsIndicator == null) {
        break missingId;
      }

      // This point is reached only if none of the checks above broke out, which means every local
      // variable is non-null. The argument order must match the constructor's parameter order
      // exactly.
      return new FragmentProfileMainBinding((FrameLayout) rootView, appBar, btnChangeAppIcon,
          btnChangePassword, btnClientQuestionnaire, btnDeliveryAddresses, btnFaq, btnFishka,
          btnGdprPolicy, btnGreenBag, btnLogout, btnOnboarding, btnOrderHistory, btnPaymentCards,
          btnPersonalData, btnRateApp, changeLanguageButton, changeLanguageNewIndicator,
          collateralBottlesButton, deleteAccountButton, flAvatarContainer, ivAvatarPlaceholder,
          loadedLayout, loadingLayout, nestedScrollView, notificationsButton, progressIndicator,
          toolbar, tvAppVersion, tvEmoji, tvReferralProgram, tvUserFullName,
          unviewedNotificationsIndicator);
    }
    // This runs only after a break, with id set to the failing lookup. getResourceName turns the
    // numeric ID into its full resource name, so the message names the missing view rather than an
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException whose message carries the resource
    // name. For example, a layout without tvAppVersion, but with every view checked before it,
    // produces a message ending in the name for R.id.tvAppVersion.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
