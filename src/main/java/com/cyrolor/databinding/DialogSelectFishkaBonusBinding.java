/*
 * Binds the dialog_select_fishka_bonus layout, whose root is a ScrollView, to eight views: an
 * apply button, a container, a top touch image, a text input field with its layout, and three text
 * views. inflate builds the tree and gives its root to bind. bind looks up each child by id in
 * field order and throws at the first that is absent. Only when all are found does it call the
 * private constructor, whose final fields then keep those views for the life of the binding.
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

public final class DialogSelectFishkaBonusBinding implements ViewBinding {
  /**
   * The ScrollView root, exposed only through getRoot.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton btnApply;

  @NonNull
  public final LinearLayout constraintCardItem;

  @NonNull
  public final AppCompatImageView dialogTopTouchElement;

  /**
   * Found by its own id wherever it sits below the root, since each child's whole subtree is
   * searched, independently of tilBonusCount.
   */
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

  private DialogSelectFishkaBonusBinding(@NonNull ScrollView rootView,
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
    // Returns the ScrollView passed to bind, the view to put on screen.
    return rootView;
  }

  @NonNull
  public static DialogSelectFishkaBonusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectFishkaBonusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return this layout's root, which bind needs;
    // a given parent only supplies LayoutParams.
    View root = inflater.inflate(R.layout.dialog_select_fishka_bonus, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects the ScrollView root of this layout; any other root type fails at the cast in the
   * return statement.
   */
  @NonNull
  public static DialogSelectFishkaBonusBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    // Because the block is left at the first failure, an absent etBonusCount together with an
    // absent tvTitle reports only etBonusCount, which is checked first.
    missingId: {
      id = R.id.btnApply;
      MaterialButton btnApply = ViewBindings.findChildViewById(rootView, id);
      if (btnApply == null) {
        break missingId;
      }

      id = R.id.constraint_card_item;
      // Unlike the delivery-time binding, this container is a child found by id, not the root,
      // because here the root is a ScrollView.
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

      // Reached only after all eight lookups returned views, so the constructor receives no nulls.
      return new DialogSelectFishkaBonusBinding((ScrollView) rootView, btnApply,
          constraintCardItem, dialogTopTouchElement, etBonusCount, tilBonusCount,
          tvAvailableBalance, tvErrorBonusCount, tvTitle);
    }
    // getResourceName gives the package:type/entry form of the failed id and throws
    // Resources.NotFoundException if these resources do not contain it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
