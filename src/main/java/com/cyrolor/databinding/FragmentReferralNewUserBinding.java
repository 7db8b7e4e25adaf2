/*
 * Binds the fragment_referral_new_user layout, whose root is a ScrollView, to typed fields for
 * eight children. These are an app bar, a toolbar, an apply button, a code input with a
 * TextInputLayout, and three text views. Callers either use one of the two inflate methods or pass
 * an existing tree to bind, and both routes end in bind. bind finds the children by id in a fixed
 * order and fails on the first one missing. The constructor only stores references and is private,
 * so every instance has passed those checks.
 */
package com.cyrolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.cyrolor.R;

public final class FragmentReferralNewUserBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final MaterialButton btnApplyCode;

  /**
   * etCode and tilCode are found by separate ids; the binding does not check that one sits inside
   * the other.
   */
  @NonNull
  public final TextInputEditText etCode;

  @NonNull
  public final TextInputLayout tilCode;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView tvCongratulationYouHavePromocode;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final AppCompatTextView tvYourFriendSendPromocodeAndLink;

  /**
   * Argument order must match the call at the end of bind; several parameters share the
   * AppCompatTextView type, so a swap there would still compile.
   */
  private FragmentReferralNewUserBinding(@NonNull ScrollView rootView,
      @NonNull AppBarLayout appBar, @NonNull MaterialButton btnApplyCode,
      @NonNull TextInputEditText etCode, @NonNull TextInputLayout tilCode,
      @NonNull Toolbar toolbar,
      @NonNull AppCompatTextView tvCongratulationYouHavePromocode,
      @NonNull AppCompatTextView tvTitle,
      @NonNull AppCompatTextView tvYourFriendSendPromocodeAndLink) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnApplyCode = btnApplyCode;
    this.etCode = etCode;
    this.tilCode = tilCode;
    this.toolbar = toolbar;
    this.tvCongratulationYouHavePromocode = tvCongratulationYouHavePromocode;
    this.tvTitle = tvTitle;
    this.tvYourFriendSendPromocodeAndLink = tvYourFriendSendPromocodeAndLink;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReferralNewUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so nothing is attached and no
    // container is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReferralNewUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater; the manual addView below runs only when
    // attachToParent is true and then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_referral_new_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReferralNewUserBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup so that, on any break, it holds the id of the view that
    // was not found.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.btn_apply_code;
      MaterialButton btnApplyCode = ViewBindings.findChildViewById(rootView, id);
      if (btnApplyCode == null) {
        break missingId;
      }

      id = R.id.et_code;
      TextInputEditText etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.til_code;
      TextInputLayout tilCode = ViewBindings.findChildViewById(rootView, id);
      if (tilCode == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_congratulation_you_have_promocode;
      // Like every lookup here, this also casts to the declared type, so a view of the wrong class
      // raises ClassCastException instead of the missing-id error.
      AppCompatTextView tvCongratulationYouHavePromocode = ViewBindings.findChildViewById(rootView, id);
      if (tvCongratulationYouHavePromocode == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_your_friend_send_promocode_and_link;
      AppCompatTextView tvYourFriendSendPromocodeAndLink = ViewBindings.findChildViewById(rootView, id);
      if (tvYourFriendSendPromocodeAndLink == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ScrollView; any other root type throws
      // ClassCastException.
      return new FragmentReferralNewUserBinding((ScrollView) rootView, appBar, btnApplyCode, etCode,
          tilCode, toolbar, tvCongratulationYouHavePromocode, tvTitle,
          tvYourFriendSendPromocodeAndLink);
    }
    // Example: if et_code is absent but app_bar and btn_apply_code exist, id still holds
    // R.id.et_code here and getResourceName returns its full package:id/et_code form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
