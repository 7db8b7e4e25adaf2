/*
 * Holds typed references to the views of the referral-bonus dialog, whose root is a ScrollView.
 * inflate builds R.layout.dialog_select_referral_bonus and hands the root to bind. bind looks up
 * eight required children in a fixed order and stops at the first one it cannot find. A successful
 * bind yields a binding whose eight public fields are all set; otherwise a NullPointerException
 * carries the resource name of the missing ID.
 */
package com.cyrolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.cyrolor.R;

public final class DialogSelectReferralBonusBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot(), which narrows the ViewBinding return type to
   * ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton btnApply;

  @NonNull
  public final LinearLayout constraintCardItem;

  @NonNull
  public final AppCompatImageView dialogTopTouchElement;

  @NonNull
  public final TextInputEditText etBonusCount;

  @NonNull
  public final TextInputLayout tilBonusCount;

  @NonNull
  public final AppCompatTextView tvAvailableBalance;

  @NonNull
  public final AppCompatTextView tvErrorBonusCount;

  @NonNull
  public final AppCompatTextView tvTitle;

  private DialogSelectReferralBonusBinding(@NonNull ScrollView rootView,
      @NonNull MaterialButton btnApply, @NonNull LinearLayout constraintCardItem,
      @NonNull AppCompatImageView dialogTopTouchElement, @NonNull TextInputEditText etBonusCount,
      @NonNull TextInputLayout tilBonusCount, @NonNull AppCompatTextView tvAvailableBalance,
      @NonNull AppCompatTextView tvErrorBonusCount, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.btnApply = btnApply;
    this.constraintCardItem = constraintCardItem;
    this.dialogTopTouchElement = dialogTopTouchElement;
    this.etBonusCount = etBonusCount;
    this.tilBonusCount = tilBonusCount;
    this.tvAvailableBalance = tvAvailableBalance;
    this.tvErrorBonusCount = tvErrorBonusCount;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectReferralBonusBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout parameters and stays detached until a
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectReferralBonusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout root instead of parent, so bind can cast it to
    // ScrollView.
    View root = inflater.inflate(R.layout.dialog_select_referral_bonus, parent, false);
    // A true flag with a null parent fails here, so callers that attach must supply a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectReferralBonusBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its ID in id, and a null result breaks out of this block to the
    // throw below, so later views are never searched.
    missingId: {
      // Lookups run top to bottom: if btnApply and constraint_card_item exist but
      // dialog_top_touch_element does not, the break leaves id at R.id.dialog_top_touch_element.
      id = R.id.btnApply;
      MaterialButton btnApply = ViewBindings.findChildViewById(rootView, id);
      if (btnApply == null) {
        break missingId;
      }

      id = R.id.constraint_card_item;
      LinearLayout constraintCardItem = ViewBindings.findChildViewById(rootView, id);
      if (constraintCardItem == null) {
        break missingId;
      }

      id = R.id.dialog_top_touch_element;
      AppCompatImageView dialogTopTouchElement = ViewBindings.findChildViewById(rootView, id);
      if (dialogTopTouchElement == null) {
        break missingId;
      }

      id = R.id.etBonusCount;
      TextInputEditText etBonusCount = ViewBindings.findChildViewById(rootView, id);
      if (etBonusCount == null) {
        break missingId;
      }

      id = R.id.tilBonusCount;
      TextInputLayout tilBonusCount = ViewBindings.findChildViewById(rootView, id);
      if (tilBonusCount == null) {
        break missingId;
      }

      id = R.id.tvAvailableBalance;
      AppCompatTextView tvAvailableBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvAvailableBalance == null) {
        break missingId;
      }

      id = R.id.tvErrorBonusCount;
      AppCompatTextView tvErrorBonusCount = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorBonusCount == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the layout root is not a ScrollView, even when all
      // eight children were found.
      return new DialogSelectReferralBonusBinding((ScrollView) rootView, btnApply, constraintCardItem,
          dialogTopTouchElement, etBonusCount, tilBonusCount, tvAvailableBalance,
          tvErrorBonusCount, tvTitle);
    }
    // getResourceName turns the int ID into a name of the form package:type/entry, and throws
    // Resources.NotFoundException if the ID is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
