/*
 * Holds typed references to the views of the fragment_referral_active_user layout, whose root is a
 * ScrollView. Inflation goes through the three-argument inflate, which inflates without attaching,
 * adds the root to the parent only on request and passes the root to bind. bind resolves seventeen
 * required views by id in field order and stops at the first absent one with a
 * NullPointerException that carries its resource name. Otherwise it casts the root and builds the
 * instance through the private constructor.
 */
package com.cyrolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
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

public final class FragmentReferralActiveUserBinding implements ViewBinding {
  /**
   * Private root, returned by getRoot as a ScrollView so callers get the concrete type.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * All public view fields are final and assigned once in the constructor, from lookups in bind
   * that have already rejected null.
   */
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final MaterialButton btnInviteFriends;

  @NonNull
  public final ImageView icReferral;

  @NonNull
  public final ImageButton ivShareFb;

  @NonNull
  public final ImageButton ivShareMail;

  @NonNull
  public final ImageButton ivShareMore;

  @NonNull
  public final ImageButton ivShareTelegram;

  @NonNull
  public final RelativeLayout rvCopyCodeBtn;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvCashbackValue;

  @NonNull
  public final TextView tvCode;

  @NonNull
  public final AppCompatTextView tvInviteFriendAndGiveCashback;

  @NonNull
  public final AppCompatTextView tvInviteFriendAndGiveCashbackInfoAndLink;

  @NonNull
  public final AppCompatTextView tvReferralHistory;

  @NonNull
  public final AppCompatTextView tvReferralProgramLocation;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final TextView tvYourCashbackTitle;

  /**
   * Private; instances come only from bind, which has checked each argument, while the constructor
   * just stores them.
   */
  private FragmentReferralActiveUserBinding(@NonNull ScrollView rootView,
      @NonNull AppBarLayout appBar, @NonNull MaterialButton btnInviteFriends,
      @NonNull ImageView icReferral, @NonNull ImageButton ivShareFb,
      @NonNull ImageButton ivShareMail, @NonNull ImageButton ivShareMore,
      @NonNull ImageButton ivShareTelegram, @NonNull RelativeLayout rvCopyCodeBtn,
      @NonNull Toolbar toolbar, @NonNull TextView tvCashbackValue, @NonNull TextView tvCode,
      @NonNull AppCompatTextView tvInviteFriendAndGiveCashback,
      @NonNull AppCompatTextView tvInviteFriendAndGiveCashbackInfoAndLink,
      @NonNull AppCompatTextView tvReferralHistory,
      @NonNull AppCompatTextView tvReferralProgramLocation, @NonNull AppCompatTextView tvTitle,
      @NonNull TextView tvYourCashbackTitle) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnInviteFriends = btnInviteFriends;
    this.icReferral = icReferral;
    this.ivShareFb = ivShareFb;
    this.ivShareMail = ivShareMail;
    this.ivShareMore = ivShareMore;
    this.ivShareTelegram = ivShareTelegram;
    this.rvCopyCodeBtn = rvCopyCodeBtn;
    this.toolbar = toolbar;
    this.tvCashbackValue = tvCashbackValue;
    this.tvCode = tvCode;
    this.tvInviteFriendAndGiveCashback = tvInviteFriendAndGiveCashback;
    this.tvInviteFriendAndGiveCashbackInfoAndLink = tvInviteFriendAndGiveCashbackInfoAndLink;
    this.tvReferralHistory = tvReferralHistory;
    this.tvReferralProgramLocation = tvReferralProgramLocation;
    this.tvTitle = tvTitle;
    this.tvYourCashbackTitle = tvYourCashbackTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReferralActiveUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReferralActiveUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater build layout parameters for it
    // while still returning the inflated root, which bind needs. Attaching is done separately
    // below.
    View root = inflater.inflate(R.layout.fragment_referral_active_user, parent, false);
    // Requires a non-null parent when true, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReferralActiveUserBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labelled block lets any failed lookup jump straight to the error path. Because id is set
    // before each lookup, it names the view that was not found.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.btn_invite_friends;
      MaterialButton btnInviteFriends = ViewBindings.findChildViewById(rootView, id);
      if (btnInviteFriends == null) {
        break missingId;
      }

      id = R.id.ic_referral;
      ImageView icReferral = ViewBindings.findChildViewById(rootView, id);
      if (icReferral == null) {
        break missingId;
      }

      id = R.id.iv_share_fb;
      ImageButton ivShareFb = ViewBindings.findChildViewById(rootView, id);
      if (ivShareFb == null) {
        break missingId;
      }

      id = R.id.iv_share_mail;
      ImageButton ivShareMail = ViewBindings.findChildViewById(rootView, id);
      if (ivShareMail == null) {
        break missingId;
      }

      id = R.id.iv_share_more;
      ImageButton ivShareMore = ViewBindings.findChildViewById(rootView, id);
      if (ivShareMore == null) {
        break missingId;
      }

      id = R.id.iv_share_telegram;
      ImageButton ivShareTelegram = ViewBindings.findChildViewById(rootView, id);
      if (ivShareTelegram == null) {
        break missingId;
      }

      id = R.id.rv_copy_code_btn;
      RelativeLayout rvCopyCodeBtn = ViewBindings.findChildViewById(rootView, id);
      if (rvCopyCodeBtn == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_cashback_value;
      TextView tvCashbackValue = ViewBindings.findChildViewById(rootView, id);
      if (tvCashbackValue == null) {
        break missingId;
      }

      id = R.id.tv_code;
      TextView tvCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCode == null) {
        break missingId;
      }

      id = R.id.tv_invite_friend_and_give_cashback;
      AppCompatTextView tvInviteFriendAndGiveCashback = ViewBindings.findChildViewById(rootView, id);
      if (tvInviteFriendAndGiveCashback == null) {
        break missingId;
      }

      id = R.id.tv_invite_friend_and_give_cashback_info_and_link;
      AppCompatTextView tvInviteFriendAndGiveCashbackInfoAndLink = ViewBindings.findChildViewById(rootView, id);
      if (tvInviteFriendAndGiveCashbackInfoAndLink == null) {
        break missingId;
      }

      id = R.id.tv_referral_history;
      AppCompatTextView tvReferralHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvReferralHistory == null) {
        break missingId;
      }

      id = R.id.tv_referral_program_location;
      AppCompatTextView tvReferralProgramLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvReferralProgramLocation == null) {
        break missingId;
      }

      // This id is in camel case while most of its neighbours use underscores, but every field
      // name is in camel case. The id in an error message can therefore differ from the field
      // name; a missing tvCashbackValue, for example, is reported as :id/tv_cashback_value.
      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_your_cashback_title;
      TextView tvYourCashbackTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvYourCashbackTitle == null) {
        break missingId;
      }

      // The cast assumes a ScrollView root; any other root type fails here with ClassCastException
      // once every lookup has succeeded.
      return new FragmentReferralActiveUserBinding((ScrollView) rootView, appBar, btnInviteFriends,
          icReferral, ivShareFb, ivShareMail, ivShareMore, ivShareTelegram, rvCopyCodeBtn, toolbar,
          tvCashbackValue, tvCode, tvInviteFriendAndGiveCashback,
          tvInviteFriendAndGiveCashbackInfoAndLink, tvReferralHistory, tvReferralProgramLocation,
          tvTitle, tvYourCashbackTitle);
    }
    // Turns the numeric id into its package:type/entry resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so no partly bound object is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
