/*
 * Exposes the five views of the referral info bottom sheet as typed fields. Both inflate overloads
 * end in bind, which checks the views in the order tvTitle, tvDescription, tvReferralRules,
 * tvShowInfo, btnOpenReferral and returns a binding only when every one is found. A missing view
 * stops the search and produces a NullPointerException carrying that view's resource name.
 */
package com.cyrolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cyrolor.R;
import com.google.android.material.button.MaterialButton;

/** Holds the views of R.layout.bottom_sheet_referral_info. */
public final class BottomSheetReferralInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final AppCompatTextView tvDescription;

  @NonNull
  public final AppCompatTextView tvReferralRules;

  @NonNull
  public final AppCompatTextView tvShowInfo;

  @NonNull
  public final MaterialButton btnOpenReferral;

  /**
   * Private so a binding is only built by bind, once all five views are known to exist.
   */
  private BottomSheetReferralInfoBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView tvTitle, @NonNull AppCompatTextView tvDescription, @NonNull AppCompatTextView tvReferralRules, @NonNull AppCompatTextView tvShowInfo, @NonNull MaterialButton btnOpenReferral) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.tvDescription = tvDescription;
    this.tvReferralRules = tvReferralRules;
    this.tvShowInfo = tvShowInfo;
    this.btnOpenReferral = btnOpenReferral;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetReferralInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetReferralInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching so root is the inflated layout itself; attaching
    // afterwards requires a non-null parent.
    View root = inflater.inflate(R.layout.bottom_sheet_referral_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetReferralInfoBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID of the lookup in progress, which is what the code after this block
    // reports on a break.
    missingId: {
      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      AppCompatTextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvReferralRules;
      AppCompatTextView tvReferralRules = ViewBindings.findChildViewById(rootView, id);
      if (tvReferralRules == null) {
        break missingId;
      }

      id = R.id.tvShowInfo;
      AppCompatTextView tvShowInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvShowInfo == null) {
        break missingId;
      }

      id = R.id.btnOpenReferral;
      MaterialButton btnOpenReferral = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenReferral == null) {
        break missingId;
      }

      // The layout's root must be a LinearLayout for this cast to succeed.
      return new BottomSheetReferralInfoBinding((LinearLayout) rootView, tvTitle, tvDescription, tvReferralRules, tvShowInfo, btnOpenReferral);
    }
    // For a layout lacking both tvReferralRules and tvShowInfo, id is left at tvReferralRules, so
    // only that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
