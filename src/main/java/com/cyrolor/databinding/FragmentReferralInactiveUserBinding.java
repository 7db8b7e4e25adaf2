/*
 * Binds the fragment_referral_inactive_user layout, rooted at a LinearLayout, to typed fields for
 * its app bar, toolbar and four text views. The inflate overloads create the view tree and hand it
 * to bind. bind resolves the six children by id in a fixed order and constructs the binding only
 * when all of them are present. Otherwise it throws, naming the first missing id. The private
 * constructor only stores references, so all checking lives in bind.
 */
package com.cyrolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.cyrolor.R;

public final class FragmentReferralInactiveUserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView tvHowWorksReferralProgram;

  @NonNull
  public final AppCompatTextView tvOrderWaterAndJoinToReferral;

  @NonNull
  public final AppCompatTextView tvReferralInstruction;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Reachable only from bind, after each of the six lookups returned non-null.
   */
  private FragmentReferralInactiveUserBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull Toolbar toolbar,
      @NonNull AppCompatTextView tvHowWorksReferralProgram,
      @NonNull AppCompatTextView tvOrderWaterAndJoinToReferral,
      @NonNull AppCompatTextView tvReferralInstruction, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.toolbar = toolbar;
    this.tvHowWorksReferralProgram = tvHowWorksReferralProgram;
    this.tvOrderWaterAndJoinToReferral = tvOrderWaterAndJoinToReferral;
    this.tvReferralInstruction = tvReferralInstruction;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReferralInactiveUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no container: the root's layout params are not resolved against
    // any parent and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReferralInactiveUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; when attachToParent is true the root is added
    // afterward with addView, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_referral_inactive_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReferralInactiveUserBinding bind(@NonNull View rootView) {
    int id;
    // Assigning id before each lookup lets the single exit path after this block report which view
    // was absent, with no separate variable per check.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_how_works_referral_program;
      // The generic lookup also casts to the local's type, so a view with this id but of another
      // class fails with ClassCastException rather than the missing-id exception.
      AppCompatTextView tvHowWorksReferralProgram = ViewBindings.findChildViewById(rootView, id);
      if (tvHowWorksReferralProgram == null) {
        break missingId;
      }

      id = R.id.tv_order_water_and_join_to_referral;
      AppCompatTextView tvOrderWaterAndJoinToReferral = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderWaterAndJoinToReferral == null) {
        break missingId;
      }

      id = R.id.tv_referral_instruction;
      AppCompatTextView tvReferralInstruction = ViewBindings.findChildViewById(rootView, id);
      if (tvReferralInstruction == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type fails with
      // ClassCastException.
      return new FragmentReferralInactiveUserBinding((LinearLayout) rootView, appBar, toolbar,
          tvHowWorksReferralProgram, tvOrderWaterAndJoinToReferral, tvReferralInstruction, tvTitle);
    }
    // Example: if tv_order_water_and_join_to_referral is missing, the lookups for app_bar, toolbar
    // and tv_how_works_referral_program succeed, id stays at the fourth id, and the message ends
    // with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
