/*
 * Binds the fragment_migrate_card layout to eleven typed children under a RelativeLayout root: app
 * bar and toolbar, one MaterialButton, two ImageViews, five text views and a nested
 * RelativeLayout. inflate creates the tree and gives its root to bind, which searches for each id
 * in order and constructs the binding only after all are found.
 */
package com.cyrolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.cyrolor.R;

public final class FragmentMigrateCardBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final MaterialButton btnMigrateCard;

  @NonNull
  public final ImageView ivCard;

  @NonNull
  public final ImageView ivLogoPaymentSystem;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvAttention;

  @NonNull
  public final TextView tvCardMask;

  @NonNull
  public final TextView tvCardUpdateInfo;

  @NonNull
  public final TextView tvDeleteCard;

  /**
   * The only text field typed AppCompatTextView; if the layout element with tvTitle were not one,
   * the assignment in bind would throw ClassCastException.
   */
  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * A RelativeLayout distinct from the root; getRoot returns the root, not this one.
   */
  @NonNull
  public final RelativeLayout wrpCard;

  private FragmentMigrateCardBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull MaterialButton btnMigrateCard,
      @NonNull ImageView ivCard, @NonNull ImageView ivLogoPaymentSystem, @NonNull Toolbar toolbar,
      @NonNull TextView tvAttention, @NonNull TextView tvCardMask,
      @NonNull TextView tvCardUpdateInfo, @NonNull TextView tvDeleteCard,
      @NonNull AppCompatTextView tvTitle, @NonNull RelativeLayout wrpCard) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnMigrateCard = btnMigrateCard;
    this.ivCard = ivCard;
    this.ivLogoPaymentSystem = ivLogoPaymentSystem;
    this.toolbar = toolbar;
    this.tvAttention = tvAttention;
    this.tvCardMask = tvCardMask;
    this.tvCardUpdateInfo = tvCardUpdateInfo;
    this.tvDeleteCard = tvDeleteCard;
    this.tvTitle = tvTitle;
    this.wrpCard = wrpCard;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMigrateCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMigrateCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the result is the RelativeLayout root; when attachToParent is
    // true that root is added to parent afterwards, and parent then has to be non-null.
    View root = inflater.inflate(R.layout.fragment_migrate_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMigrateCardBinding bind(@NonNull View rootView) {
    // A missing view leaves this block with its resource id held in `id`.
    int id;
    // Eleven lookups run in fixed order, first app_bar and last wrp_card, each setting id before
    // searching so a break leaves exactly the id that came back null. For instance, a layout
    // without iv_logo_payment_system stops after btn_migrate_card and iv_card are found.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.btn_migrate_card;
      MaterialButton btnMigrateCard = ViewBindings.findChildViewById(rootView, id);
      if (btnMigrateCard == null) {
        break missingId;
      }

      id = R.id.iv_card;
      ImageView ivCard = ViewBindings.findChildViewById(rootView, id);
      if (ivCard == null) {
        break missingId;
      }

      id = R.id.iv_logo_payment_system;
      ImageView ivLogoPaymentSystem = ViewBindings.findChildViewById(rootView, id);
      if (ivLogoPaymentSystem == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_attention;
      TextView tvAttention = ViewBindings.findChildViewById(rootView, id);
      if (tvAttention == null) {
        break missingId;
      }

      id = R.id.tv_card_mask;
      TextView tvCardMask = ViewBindings.findChildViewById(rootView, id);
      if (tvCardMask == null) {
        break missingId;
      }

      id = R.id.tv_card_update_info;
      TextView tvCardUpdateInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvCardUpdateInfo == null) {
        break missingId;
      }

      id = R.id.tv_delete_card;
      TextView tvDeleteCard = ViewBindings.findChildViewById(rootView, id);
      if (tvDeleteCard == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.wrp_card;
      RelativeLayout wrpCard = ViewBindings.findChildViewById(rootView, id);
      if (wrpCard == null) {
        break missingId;
      }

      // All eleven children are non-null here; the cast makes bind reject any root that is not a
      // RelativeLayout with ClassCastException.
      return new FragmentMigrateCardBinding((RelativeLayout) rootView, appBar, btnMigrateCard,
          ivCard, ivLogoPaymentSystem, toolbar, tvAttention, tvCardMask, tvCardUpdateInfo,
          tvDeleteCard, tvTitle, wrpCard);
    }
    // The stored id, for example R.id.iv_logo_payment_system, is converted to its resource name so
    // the thrown NullPointerException says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
