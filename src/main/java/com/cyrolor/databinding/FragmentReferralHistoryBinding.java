/*
 * Holds typed, non-null references to the views of the fragment_referral_history layout, whose
 * root is a RelativeLayout, so callers avoid repeated id lookups and casts. Both inflate overloads
 * build the view tree and pass it to bind. bind looks up five child views by id and calls the
 * private constructor only after every lookup succeeds. bind can also be called directly on a tree
 * inflated elsewhere. Fields are final, so a binding always reflects the tree it was built from.
 */
package com.cyrolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cooltechworks.views.shimmer.ShimmerRecyclerView;
import com.google.android.material.appbar.AppBarLayout;
import com.cyrolor.R;

public final class FragmentReferralHistoryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ShimmerRecyclerView rvReferralHistory;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final LinearLayout wrpNoHistory;

  /**
   * Private so instances come only out of bind, which has already checked that every argument was
   * found.
   */
  private FragmentReferralHistoryBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull ShimmerRecyclerView rvReferralHistory,
      @NonNull Toolbar toolbar, @NonNull AppCompatTextView tvTitle,
      @NonNull LinearLayout wrpNoHistory) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.rvReferralHistory = rvReferralHistory;
    this.toolbar = toolbar;
    this.tvTitle = tvTitle;
    this.wrpNoHistory = wrpNoHistory;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReferralHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, the only combination that is valid
    // without a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReferralHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root's layout params resolve against it, but the inflater is always
    // told not to attach; attaching happens below, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_referral_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReferralHistoryBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its resource id in id before searching, so a break out of this labeled
    // block leaves id naming the first view, in lookup order, that was absent.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.rv_referral_history;
      ShimmerRecyclerView rvReferralHistory = ViewBindings.findChildViewById(rootView, id);
      if (rvReferralHistory == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.wrp_no_history;
      LinearLayout wrpNoHistory = ViewBindings.findChildViewById(rootView, id);
      if (wrpNoHistory == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout; any other root type fails with
      // ClassCastException here.
      return new FragmentReferralHistoryBinding((RelativeLayout) rootView, appBar,
          rvReferralHistory, toolbar, tvTitle, wrpNoHistory);
    }
    // Example: a tree that has app_bar but lacks rv_referral_history breaks at the second check,
    // so the message ends with the resource name of rv_referral_history.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
