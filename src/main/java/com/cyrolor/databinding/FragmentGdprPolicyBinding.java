/*
 * Binds the fragment_gdpr_policy layout to typed view references: inflate builds the tree with
 * LayoutInflater and passes its root to bind, which looks up each required child by resource id
 * and hands them to the private constructor. Callers either use inflate, or inflate the layout
 * themselves and call bind on that root. Both routes end in bind, so a layout lacking any listed
 * id fails when binding instead of at first use.
 */
package com.cyrolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.cyrolor.R;

public final class FragmentGdprPolicyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final MaterialButton btnApplyPolicy;

  @NonNull
  public final TextView btnDeclinePolicy;

  @NonNull
  public final TextView btnDeclinePolicyScrollable;

  @NonNull
  public final LinearLayout buttonsContainer;

  @NonNull
  public final RecyclerView rvGdprItems;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private so that instances only come from bind, which has already checked each argument for
   * null.
   */
  private FragmentGdprPolicyBinding(@NonNull RelativeLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull MaterialButton btnApplyPolicy, @NonNull TextView btnDeclinePolicy,
      @NonNull TextView btnDeclinePolicyScrollable, @NonNull LinearLayout buttonsContainer,
      @NonNull RecyclerView rvGdprItems, @NonNull Toolbar toolbar,
      @NonNull TextView tvDescription, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnApplyPolicy = btnApplyPolicy;
    this.btnDeclinePolicy = btnDeclinePolicy;
    this.btnDeclinePolicyScrollable = btnDeclinePolicyScrollable;
    this.buttonsContainer = buttonsContainer;
    this.rvGdprItems = rvGdprItems;
    this.toolbar = toolbar;
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGdprPolicyBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes in the XML are not turned into layout
    // parameters, so use the three-argument form when the view will sit in a known container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGdprPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed so the inflater returns the layout's own root rather than parent;
    // parent only supplies layout parameters here. Attaching happens below and needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_gdpr_policy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGdprPolicyBinding bind(@NonNull View rootView) {
    // A missing view leaves this block with its resource id held in `id`.
    int id;
    // Lookups run in this order and stop at the first absent view: if btnDeclinePolicy were
    // missing, app_bar and btnApplyPolicy would already be found, id would hold
    // R.id.btnDeclinePolicy, and the later lookups would be skipped.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.btnApplyPolicy;
      MaterialButton btnApplyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (btnApplyPolicy == null) {
        break missingId;
      }

      id = R.id.btnDeclinePolicy;
      TextView btnDeclinePolicy = ViewBindings.findChildViewById(rootView, id);
      if (btnDeclinePolicy == null) {
        break missingId;
      }

      id = R.id.btnDeclinePolicyScrollable;
      TextView btnDeclinePolicyScrollable = ViewBindings.findChildViewById(rootView, id);
      if (btnDeclinePolicyScrollable == null) {
        break missingId;
      }

      id = R.id.buttonsContainer;
      LinearLayout buttonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonsContainer == null) {
        break missingId;
      }

      id = R.id.rvGdprItems;
      RecyclerView rvGdprItems = ViewBindings.findChildViewById(rootView, id);
      if (rvGdprItems == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the root passed in to be a RelativeLayout; any other root type throws
      // ClassCastException even when every child was found.
      return new FragmentGdprPolicyBinding((RelativeLayout) rootView, appBar, btnApplyPolicy,
          btnDeclinePolicy, btnDeclinePolicyScrollable, buttonsContainer, rvGdprItems, toolbar,
          tvDescription, tvTitle);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so for the example
    // above the message ends in id/btnDeclinePolicy instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
