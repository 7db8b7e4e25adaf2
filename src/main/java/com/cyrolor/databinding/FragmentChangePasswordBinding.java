/*
 * Inflates the fragment_change_password layout and binds twelve of its views: two TextInputLayout
 * and TextInputEditText pairs, three AppCompatTextViews, a MaterialButton, a ProgressWaterDrop, a
 * LinearLayout container, an AppBarLayout and a Toolbar. bind walks the ids in a fixed order and
 * stops at the first one it cannot find, throwing with its name. Once a binding exists, no field
 * is null, so callers can use every reference without checks. The root is cast to LinearLayout
 * only after all lookups succeed.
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
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.cyrolor.R;
import com.cyrolor.ui.components.ProgressWaterDrop;

@SuppressWarnings("UnnecessaryInitCause")
public final class FragmentChangePasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout abLayout;

  @NonNull
  public final MaterialButton btnChangePassword;

  /**
   * Looked up by its own id, not through tilPassword, so the layout must give both the edit text
   * and its TextInputLayout an id.
   */
  @NonNull
  public final TextInputEditText etPassword;

  @NonNull
  public final TextInputEditText etPasswordConfirm;

  @NonNull
  public final ProgressWaterDrop ivAnimatedLoader;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final TextInputLayout tilPassword;

  @NonNull
  public final TextInputLayout tilPasswordConfirm;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView tvErrorPassword;

  @NonNull
  public final AppCompatTextView tvErrorPasswordConfirm;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Several arguments share a type (two TextInputEditText, two TextInputLayout, three
   * AppCompatTextView), so argument order is the only thing keeping them apart; a swap would still
   * compile.
   */
  private FragmentChangePasswordBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout abLayout, @NonNull MaterialButton btnChangePassword,
      @NonNull TextInputEditText etPassword, @NonNull TextInputEditText etPasswordConfirm,
      @NonNull ProgressWaterDrop ivAnimatedLoader, @NonNull LinearLayout llContainer,
      @NonNull TextInputLayout tilPassword, @NonNull TextInputLayout tilPasswordConfirm,
      @NonNull Toolbar toolbar, @NonNull AppCompatTextView tvErrorPassword,
      @NonNull AppCompatTextView tvErrorPasswordConfirm, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.abLayout = abLayout;
    this.btnChangePassword = btnChangePassword;
    this.etPassword = etPassword;
    this.etPasswordConfirm = etPasswordConfirm;
    this.ivAnimatedLoader = ivAnimatedLoader;
    this.llContainer = llContainer;
    this.tilPassword = tilPassword;
    this.tilPasswordConfirm = tilPasswordConfirm;
    this.toolbar = toolbar;
    this.tvErrorPassword = tvErrorPassword;
    this.tvErrorPasswordConfirm = tvErrorPasswordConfirm;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false: the root comes back detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false for the inflater, so parent only supplies layout params; addView
    // attaches by hand, and a true attachToParent with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_change_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChangePasswordBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id so it can be reported.
    int id;
    missingId: {
      id = R.id.abLayout;
      AppBarLayout abLayout = ViewBindings.findChildViewById(rootView, id);
      if (abLayout == null) {
        break missingId;
      }

      id = R.id.btnChangePassword;
      MaterialButton btnChangePassword = ViewBindings.findChildViewById(rootView, id);
      if (btnChangePassword == null) {
        break missingId;
      }

      id = R.id.etPassword;
      // The password and confirm fields are separate ids, so finding one says nothing about the
      // other; each gets its own check.
      TextInputEditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.etPasswordConfirm;
      TextInputEditText etPasswordConfirm = ViewBindings.findChildViewById(rootView, id);
      if (etPasswordConfirm == null) {
        break missingId;
      }

      id = R.id.ivAnimatedLoader;
      ProgressWaterDrop ivAnimatedLoader = ViewBindings.findChildViewById(rootView, id);
      if (ivAnimatedLoader == null) {
        break missingId;
      }

      id = R.id.llContainer;
      LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.tilPassword;
      TextInputLayout tilPassword = ViewBindings.findChildViewById(rootView, id);
      if (tilPassword == null) {
        break missingId;
      }

      id = R.id.tilPasswordConfirm;
      TextInputLayout tilPasswordConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tilPasswordConfirm == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvErrorPassword;
      AppCompatTextView tvErrorPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorPassword == null) {
        break missingId;
      }

      id = R.id.tvErrorPasswordConfirm;
      AppCompatTextView tvErrorPasswordConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorPasswordConfirm == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Argument order follows the constructor exactly, and the cast throws ClassCastException if
      // the root is not a LinearLayout.
      return new FragmentChangePasswordBinding((LinearLayout) rootView, abLayout,
          btnChangePassword, etPassword, etPasswordConfirm, ivAnimatedLoader, llContainer,
          tilPassword, tilPasswordConfirm, toolbar, tvErrorPassword, tvErrorPasswordConfirm,
          tvTitle);
    }
    // If, say, every view up to toolbar is found but tvErrorPassword is missing, id equals
    // R.id.tvErrorPassword and the message ends with that package:id/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
