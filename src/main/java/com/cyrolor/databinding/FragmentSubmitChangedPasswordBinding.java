/*
 * Inflates or wraps the submit-changed-password layout and finds seven views beneath its
 * LinearLayout root. These are a toolbar, a code input layout and edit text, two texts, a
 * ProgressWaterDrop loader and a MaterialButton. bind looks them up in that order and passes them
 * to the private constructor. Both inflate overloads end in bind, so the lookup rules are the same
 * however the binding is made.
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
import com.cyrolor.R;
import com.cyrolor.ui.components.ProgressWaterDrop;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/** Holds the views of R.layout.fragment_submit_changed_password. */
public final class FragmentSubmitChangedPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextInputLayout tilCode;

  /**
   * tilCode and etCode are looked up separately by their own IDs; bind does not check that one
   * contains the other.
   */
  @NonNull
  public final TextInputEditText etCode;

  @NonNull
  public final AppCompatTextView tvErrorCode;

  @NonNull
  public final AppCompatTextView tvResendCode;

  /**
   * The view under this ID must be a ProgressWaterDrop or a subclass of it; any other type throws
   * ClassCastException in bind.
   */
  @NonNull
  public final ProgressWaterDrop ivAnimatedLoader;

  @NonNull
  public final MaterialButton btnConfirm;

  private FragmentSubmitChangedPasswordBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull TextInputLayout tilCode, @NonNull TextInputEditText etCode, @NonNull AppCompatTextView tvErrorCode, @NonNull AppCompatTextView tvResendCode, @NonNull ProgressWaterDrop ivAnimatedLoader, @NonNull MaterialButton btnConfirm) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.tilCode = tilCode;
    this.etCode = etCode;
    this.tvErrorCode = tvErrorCode;
    this.tvResendCode = tvResendCode;
    this.ivAnimatedLoader = ivAnimatedLoader;
    this.btnConfirm = btnConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSubmitChangedPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout_ attributes on the root are ignored at inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubmitChangedPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the layout root rather than the
    // parent, which bind relies on for its cast.
    View root = inflater.inflate(R.layout.fragment_submit_changed_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSubmitChangedPasswordBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block turns any null lookup into a jump to the throw, with id naming the view
    // that was not found.
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tilCode;
      TextInputLayout tilCode = ViewBindings.findChildViewById(rootView, id);
      if (tilCode == null) {
        break missingId;
      }

      id = R.id.etCode;
      TextInputEditText etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.tvErrorCode;
      AppCompatTextView tvErrorCode = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorCode == null) {
        break missingId;
      }

      id = R.id.tvResendCode;
      AppCompatTextView tvResendCode = ViewBindings.findChildViewById(rootView, id);
      if (tvResendCode == null) {
        break missingId;
      }

      id = R.id.ivAnimatedLoader;
      ProgressWaterDrop ivAnimatedLoader = ViewBindings.findChildViewById(rootView, id);
      if (ivAnimatedLoader == null) {
        break missingId;
      }

      // btnConfirm is the last lookup, so if only it is missing, all six earlier views were found
      // and the message names btnConfirm's ID.
      id = R.id.btnConfirm;
      MaterialButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      return new FragmentSubmitChangedPasswordBinding((LinearLayout) rootView, toolbar, tilCode, etCode, tvErrorCode, tvResendCode, ivAnimatedLoader, btnConfirm);
    }
    // getResourceName gives the ID's full name (package:id/entry), so the message reads like
    // "Missing required view with ID: package:id/tvResendCode".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
