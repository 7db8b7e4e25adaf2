/*
 * Inflates or wraps the profile info layout and finds nine child views by ID, exposing each as a
 * non-null public field with the LinearLayout root behind getRoot. Both inflate overloads end in
 * bind, the one place where views are looked up. The private constructor only stores what bind
 * found, so a binding never exists with a field left null.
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
import com.cyrolor.ui.components.PhoneNumberEditText;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/** Holds the views of R.layout.fragment_profile_info. */
public final class FragmentProfileInfoBinding implements ViewBinding {
  /**
   * The layout root, cast to LinearLayout by bind; kept private and handed out only through
   * getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView tvEdit;

  @NonNull
  public final TextInputLayout tilName;

  @NonNull
  public final TextInputEditText etName;

  @NonNull
  public final AppCompatTextView tvErrorName;

  @NonNull
  public final TextInputLayout tilEmail;

  @NonNull
  public final TextInputEditText etEmail;

  @NonNull
  public final AppCompatTextView tvErrorEmail;

  /**
   * The view under this ID must be a PhoneNumberEditText or a subclass of it. Any other type makes
   * the typed assignment in bind throw ClassCastException rather than the missing-ID exception.
   */
  @NonNull
  public final PhoneNumberEditText etPhone;

  private FragmentProfileInfoBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull AppCompatTextView tvEdit, @NonNull TextInputLayout tilName, @NonNull TextInputEditText etName, @NonNull AppCompatTextView tvErrorName, @NonNull TextInputLayout tilEmail, @NonNull TextInputEditText etEmail, @NonNull AppCompatTextView tvErrorEmail, @NonNull PhoneNumberEditText etPhone) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.tvEdit = tvEdit;
    this.tilName = tilName;
    this.etName = etName;
    this.tvErrorName = tvErrorName;
    this.tilEmail = tilEmail;
    this.etEmail = etEmail;
    this.tvErrorEmail = tvErrorEmail;
    this.etPhone = etPhone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes have no container to be resolved
    // against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so LayoutInflater can build layout params for the root. Attaching
    // is always done by hand below, so attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_profile_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileInfoBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks straight to the throw with id still holding the ID being searched.
    // Lookups run in field order, so only the first missing view is reported.
    missingId: {
      id = R.id.toolbar;
      // findChildViewById searches the descendants of rootView, not rootView itself, and returns
      // null when none has the ID.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvEdit;
      AppCompatTextView tvEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvEdit == null) {
        break missingId;
      }

      id = R.id.tilName;
      TextInputLayout tilName = ViewBindings.findChildViewById(rootView, id);
      if (tilName == null) {
        break missingId;
      }

      id = R.id.etName;
      TextInputEditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.tvErrorName;
      AppCompatTextView tvErrorName = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorName == null) {
        break missingId;
      }

      id = R.id.tilEmail;
      TextInputLayout tilEmail = ViewBindings.findChildViewById(rootView, id);
      if (tilEmail == null) {
        break missingId;
      }

      id = R.id.etEmail;
      TextInputEditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.tvErrorEmail;
      AppCompatTextView tvErrorEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorEmail == null) {
        break missingId;
      }

      id = R.id.etPhone;
      PhoneNumberEditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; the cast throws ClassCastException if the
      // layout root is not a LinearLayout.
      return new FragmentProfileInfoBinding((LinearLayout) rootView, toolbar, tvEdit, tilName, etName, tvErrorName, tilEmail, etEmail, tvErrorEmail, etPhone);
    }
    // Example: with no view under tvErrorName, the five earlier views were found and id is
    // R.id.tvErrorName here. The message then ends in a name of the form package:id/tvErrorName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
