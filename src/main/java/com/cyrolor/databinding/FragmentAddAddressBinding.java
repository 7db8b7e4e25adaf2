/*
 * Holds typed references to the views of the add-address screen: app bar, toolbar, title, city and
 * street inputs with their text layouts and error labels, and the submit button. inflate builds
 * R.layout.fragment_add_address and passes the root to bind. bind checks ten required children in
 * a fixed order and returns a binding holding them. If any is absent it throws a
 * NullPointerException naming the first missing ID, and the views after it are not searched.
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

public final class FragmentAddAddressBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot(), which returns it as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final MaterialButton btnAddAddress;

  @NonNull
  public final TextInputEditText etCity;

  @NonNull
  public final TextInputEditText etStreet;

  @NonNull
  public final TextInputLayout tilCity;

  @NonNull
  public final TextInputLayout tilStreet;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView tvErrorCity;

  @NonNull
  public final AppCompatTextView tvErrorStreet;

  @NonNull
  public final AppCompatTextView tvTitle;

  private FragmentAddAddressBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull MaterialButton btnAddAddress, @NonNull TextInputEditText etCity,
      @NonNull TextInputEditText etStreet, @NonNull TextInputLayout tilCity,
      @NonNull TextInputLayout tilStreet, @NonNull Toolbar toolbar,
      @NonNull AppCompatTextView tvErrorCity, @NonNull AppCompatTextView tvErrorStreet,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnAddAddress = btnAddAddress;
    this.etCity = etCity;
    this.etStreet = etStreet;
    this.tilCity = tilCity;
    this.tilStreet = tilStreet;
    this.toolbar = toolbar;
    this.tvErrorCity = tvErrorCity;
    this.tvErrorStreet = tvErrorStreet;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddAddressBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout parameters and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the layout root itself rather than parent, which bind needs
    // for its cast.
    View root = inflater.inflate(R.layout.fragment_add_address, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddAddressBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup first stores its ID in id, and a null result breaks to the throw below, so the
    // message always reflects the lookup that failed.
    missingId: {
      // The XML ID is app_bar while the field is appBar, so renaming either side must keep this
      // lookup in step.
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.btnAddAddress;
      MaterialButton btnAddAddress = ViewBindings.findChildViewById(rootView, id);
      if (btnAddAddress == null) {
        break missingId;
      }

      id = R.id.etCity;
      TextInputEditText etCity = ViewBindings.findChildViewById(rootView, id);
      if (etCity == null) {
        break missingId;
      }

      id = R.id.etStreet;
      TextInputEditText etStreet = ViewBindings.findChildViewById(rootView, id);
      if (etStreet == null) {
        break missingId;
      }

      id = R.id.tilCity;
      TextInputLayout tilCity = ViewBindings.findChildViewById(rootView, id);
      if (tilCity == null) {
        break missingId;
      }

      id = R.id.tilStreet;
      TextInputLayout tilStreet = ViewBindings.findChildViewById(rootView, id);
      if (tilStreet == null) {
        break missingId;
      }

      // When every earlier view is present but the toolbar is not, id stays at R.id.toolbar and
      // tvErrorCity, tvErrorStreet and tvTitle are never looked up.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvErrorCity;
      AppCompatTextView tvErrorCity = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorCity == null) {
        break missingId;
      }

      id = R.id.tvErrorStreet;
      AppCompatTextView tvErrorStreet = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorStreet == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout, after all ten
      // lookups have succeeded.
      return new FragmentAddAddressBinding((LinearLayout) rootView, appBar, btnAddAddress, etCity,
          etStreet, tilCity, tilStreet, toolbar, tvErrorCity, tvErrorStreet, tvTitle);
    }
    // getResourceName gives a package:type/entry string, and throws Resources.NotFoundException
    // for an ID these resources do not know.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
