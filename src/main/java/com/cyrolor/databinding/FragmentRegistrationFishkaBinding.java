/*
 * Binds the fragment_registration_fishka layout, rooted at a LinearLayout, to eighteen typed
 * fields. These include an app bar and toolbar, four input fields with four TextInputLayouts and
 * four error text views, a checkbox with a text view, a FrameLayout container and a button.
 * inflate builds the tree and passes it to bind. bind resolves every child by id in a fixed order
 * and constructs the binding only if all are found. A missing view raises NullPointerException
 * with its resource name. A view of the wrong class raises ClassCastException when the lookup
 * result is assigned.
 */
package com.cyrolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.cyrolor.R;
import com.cyrolor.ui.components.PhoneNumberEditText;

public final class FragmentRegistrationFishkaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final MaterialButton btnRegistrationFishka;

  @NonNull
  public final AppCompatCheckBox cbAccept;

  @NonNull
  public final FrameLayout containerTakeCard;

  @NonNull
  public final TextInputEditText etBirthday;

  @NonNull
  public final TextInputEditText etFirstName;

  @NonNull
  public final TextInputEditText etLastName;

  /**
   * Typed as the project's PhoneNumberEditText, so the view at etPhone must be that class or a
   * subclass, unlike the other three inputs, which are TextInputEditText.
   */
  @NonNull
  public final PhoneNumberEditText etPhone;

  @NonNull
  public final TextInputLayout tilBirthday;

  @NonNull
  public final TextInputLayout tilFirstName;

  @NonNull
  public final TextInputLayout tilLastName;

  @NonNull
  public final TextInputLayout tilPhone;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Declared as a plain TextView, so any TextView subclass at tvAccept binds, while the error
   * views must be AppCompatTextView.
   */
  @NonNull
  public final TextView tvAccept;

  @NonNull
  public final AppCompatTextView tvErrorBirthday;

  @NonNull
  public final AppCompatTextView tvErrorFirstName;

  @NonNull
  public final AppCompatTextView tvErrorLastName;

  @NonNull
  public final AppCompatTextView tvErrorPhone;

  /**
   * Argument order must match the call at the end of bind. Several parameters share a type (four
   * TextInputLayouts, four AppCompatTextViews, three TextInputEditTexts), so swapping two of them
   * still compiles and binds the wrong view; change both places together.
   */
  private FragmentRegistrationFishkaBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull MaterialButton btnRegistrationFishka,
      @NonNull AppCompatCheckBox cbAccept, @NonNull FrameLayout containerTakeCard,
      @NonNull TextInputEditText etBirthday, @NonNull TextInputEditText etFirstName,
      @NonNull TextInputEditText etLastName, @NonNull PhoneNumberEditText etPhone,
      @NonNull TextInputLayout tilBirthday, @NonNull TextInputLayout tilFirstName,
      @NonNull TextInputLayout tilLastName, @NonNull TextInputLayout tilPhone,
      @NonNull Toolbar toolbar, @NonNull TextView tvAccept, @NonNull AppCompatTextView tvErrorBirthday,
      @NonNull AppCompatTextView tvErrorFirstName, @NonNull AppCompatTextView tvErrorLastName,
      @NonNull AppCompatTextView tvErrorPhone) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnRegistrationFishka = btnRegistrationFishka;
    this.cbAccept = cbAccept;
    this.containerTakeCard = containerTakeCard;
    this.etBirthday = etBirthday;
    this.etFirstName = etFirstName;
    this.etLastName = etLastName;
    this.etPhone = etPhone;
    this.tilBirthday = tilBirthday;
    this.tilFirstName = tilFirstName;
    this.tilLastName = tilLastName;
    this.tilPhone = tilPhone;
    this.toolbar = toolbar;
    this.tvAccept = tvAccept;
    this.tvErrorBirthday = tvErrorBirthday;
    this.tvErrorFirstName = tvErrorFirstName;
    this.tvErrorLastName = tvErrorLastName;
    this.tvErrorPhone = tvErrorPhone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegistrationFishkaBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the root gets no container-specific layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegistrationFishkaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; when attachToParent is true the root is added
    // below with addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_registration_fishka, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegistrationFishkaBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each of the eighteen lookups, so a break out of this labeled block leaves
    // id at the first view not found in this order.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.btnRegistrationFishka;
      MaterialButton btnRegistrationFishka = ViewBindings.findChildViewById(rootView, id);
      if (btnRegistrationFishka == null) {
        break missingId;
      }

      id = R.id.cbAccept;
      AppCompatCheckBox cbAccept = ViewBindings.findChildViewById(rootView, id);
      if (cbAccept == null) {
        break missingId;
      }

      id = R.id.containerTakeCard;
      FrameLayout containerTakeCard = ViewBindings.findChildViewById(rootView, id);
      if (containerTakeCard == null) {
        break missingId;
      }

      id = R.id.etBirthday;
      TextInputEditText etBirthday = ViewBindings.findChildViewById(rootView, id);
      if (etBirthday == null) {
        break missingId;
      }

      id = R.id.etFirstName;
      TextInputEditText etFirstName = ViewBindings.findChildViewById(rootView, id);
      if (etFirstName == null) {
        break missingId;
      }

      id = R.id.etLastName;
      TextInputEditText etLastName = ViewBindings.findChildViewById(rootView, id);
      if (etLastName == null) {
        break missingId;
      }

      id = R.id.etPhone;
      // The generic lookup returns the found view cast to PhoneNumberEditText; if the layout
      // declares a different class here, the assignment fails with ClassCastException before the
      // null check.
      PhoneNumberEditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.tilBirthday;
      TextInputLayout tilBirthday = ViewBindings.findChildViewById(rootView, id);
      if (tilBirthday == null) {
        break missingId;
      }

      id = R.id.tilFirstName;
      TextInputLayout tilFirstName = ViewBindings.findChildViewById(rootView, id);
      if (tilFirstName == null) {
        break missingId;
      }

      id = R.id.tilLastName;
      TextInputLayout tilLastName = ViewBindings.findChildViewById(rootView, id);
      if (tilLastName == null) {
        break missingId;
      }

      id = R.id.tilPhone;
      TextInputLayout tilPhone = ViewBindings.findChildViewById(rootView, id);
      if (tilPhone == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvAccept;
      TextView tvAccept = ViewBindings.findChildViewById(rootView, id);
      if (tvAccept == null) {
        break missingId;
      }

      id = R.id.tvErrorBirthday;
      AppCompatTextView tvErrorBirthday = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorBirthday == null) {
        break missingId;
      }

      id = R.id.tvErrorFirstName;
      AppCompatTextView tvErrorFirstName = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorFirstName == null) {
        break missingId;
      }

      id = R.id.tvErrorLastName;
      AppCompatTextView tvErrorLastName = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorLastName == null) {
        break missingId;
      }

      id = R.id.tvErrorPhone;
      AppCompatTextView tvErrorPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorPhone == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new FragmentRegistrationFishkaBinding((LinearLayout) rootView, appBar,
          btnRegistrationFishka, cbAccept, containerTakeCard, etBirthday, etFirstName, etLastName,
          etPhone, tilBirthday, tilFirstName, tilLastName, tilPhone, toolbar, tvAccept,
          tvErrorBirthday, tvErrorFirstName, tvErrorLastName, tvErrorPhone);
    }
    // Example: if only tvErrorPhone is missing, all seventeen earlier lookups pass, id ends as
    // R.id.tvErrorPhone, and the exception names it. A tree missing both cbAccept and tilPhone
    // reports only cbAccept, because it is looked up first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
