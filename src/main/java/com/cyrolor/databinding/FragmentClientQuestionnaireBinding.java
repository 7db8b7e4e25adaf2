/*
 * Gives typed access to the views of the client questionnaire layout. Either inflate overload
 * builds the layout's view tree and hands its root to bind. bind looks up each required child by
 * resource ID and, if one is absent, throws a NullPointerException naming the first ID it could
 * not find. Because bind is the only caller of the private constructor, every field of an instance
 * is non-null and never reassigned. getRoot returns the top-level FrameLayout, which is the view a
 * caller places on screen.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.cyrolor.R;

/**
 * One instance per inflated layout; the public final fields are read directly by callers, and the
 * binding holds no other state.
 */
public final class FragmentClientQuestionnaireBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot so that callers get the root typed as FrameLayout rather
   * than a plain View.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Filled from R.id.app_bar, whose spelling differs from the field name, so a search of the
   * layout for "appBar" will not find the view.
   */
  @NonNull
  public final AppBarLayout appBar;

  /**
   * The add and minus controls are image views, not Button widgets, so they react to taps only
   * through listeners the caller sets.
   */
  @NonNull
  public final AppCompatImageView btnAddChildrenCount;

  @NonNull
  public final AppCompatImageView btnAddFamilyCount;

  @NonNull
  public final AppCompatImageView btnMinusChildrenCount;

  @NonNull
  public final AppCompatImageView btnMinusFamilyCount;

  @NonNull
  public final MaterialButton btnSave;

  @NonNull
  public final AppCompatCheckBox cbDrink;

  @NonNull
  public final AppCompatCheckBox cbEmail;

  @NonNull
  public final AppCompatCheckBox cbForCooking;

  @NonNull
  public final AppCompatCheckBox cbForPrepareDrinks;

  /**
   * Two independent checkboxes rather than a RadioGroup, so nothing in this binding stops both
   * from being checked at once.
   */
  @NonNull
  public final AppCompatCheckBox cbHasChildrenNO;

  @NonNull
  public final AppCompatCheckBox cbHasChildrenYES;

  @NonNull
  public final AppCompatCheckBox cbSms;

  @NonNull
  public final AppCompatCheckBox cbViber;

  @NonNull
  public final TextInputEditText etBirthday;

  @NonNull
  public final LinearLayoutCompat llChildrenCount;

  @NonNull
  public final LinearLayout llContentContainer;

  /**
   * A RecyclerView draws no rows until the caller gives it a layout manager and an adapter.
   */
  @NonNull
  public final RecyclerView rvChildren;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextInputLayout tilBirthday;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvBirthdayTitle;

  @NonNull
  public final AppCompatTextView tvChildrenCount;

  @NonNull
  public final AppCompatTextView tvCommunicationTitle;

  @NonNull
  public final AppCompatTextView tvFamilyCount;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWaterUsageTitle;

  /**
   * Private, so bind is the only way to create an instance, and every argument has already passed
   * its null check there.
   */
  private FragmentClientQuestionnaireBinding(@NonNull FrameLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull AppCompatImageView btnAddChildrenCount,
      @NonNull AppCompatImageView btnAddFamilyCount,
      @NonNull AppCompatImageView btnMinusChildrenCount,
      @NonNull AppCompatImageView btnMinusFamilyCount, @NonNull MaterialButton btnSave,
      @NonNull AppCompatCheckBox cbDrink, @NonNull AppCompatCheckBox cbEmail,
      @NonNull AppCompatCheckBox cbForCooking, @NonNull AppCompatCheckBox cbForPrepareDrinks,
      @NonNull AppCompatCheckBox cbHasChildrenNO, @NonNull AppCompatCheckBox cbHasChildrenYES,
      @NonNull AppCompatCheckBox cbSms, @NonNull AppCompatCheckBox cbViber,
      @NonNull TextInputEditText etBirthday, @NonNull LinearLayoutCompat llChildrenCount,
      @NonNull LinearLayout llContentContainer, @NonNull RecyclerView rvChildren,
      @NonNull NestedScrollView scrollView, @NonNull TextInputLayout tilBirthday,
      @NonNull Toolbar toolbar, @NonNull TextView tvBirthdayTitle,
      @NonNull AppCompatTextView tvChildrenCount, @NonNull AppCompatTextView tvCommunicationTitle,
      @NonNull AppCompatTextView tvFamilyCount, @NonNull TextView tvTitle,
      @NonNull TextView tvWaterUsageTitle) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnAddChildrenCount = btnAddChildrenCount;
    this.btnAddFamilyCount = btnAddFamilyCount;
    this.btnMinusChildrenCount = btnMinusChildrenCount;
    this.btnMinusFamilyCount = btnMinusFamilyCount;
    this.btnSave = btnSave;
    this.cbDrink = cbDrink;
    this.cbEmail = cbEmail;
    this.cbForCooking = cbForCooking;
    this.cbForPrepareDrinks = cbForPrepareDrinks;
    this.cbHasChildrenNO = cbHasChildrenNO;
    this.cbHasChildrenYES = cbHasChildrenYES;
    this.cbSms = cbSms;
    this.cbViber = cbViber;
    this.etBirthday = etBirthday;
    this.llChildrenCount = llChildrenCount;
    this.llContentContainer = llContentContainer;
    this.rvChildren = rvChildren;
    this.scrollView = scrollView;
    this.tilBirthday = tilBirthday;
    this.toolbar = toolbar;
    this.tvBirthdayTitle = tvBirthdayTitle;
    this.tvChildrenCount = tvChildrenCount;
    this.tvCommunicationTitle = tvCommunicationTitle;
    this.tvFamilyCount = tvFamilyCount;
    this.tvTitle = tvTitle;
    this.tvWaterUsageTitle = tvWaterUsageTitle;
  }

  /**
   * Narrows the return type declared by ViewBinding to FrameLayout, matching the cast done in
   * bind.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so layout parameters on the root are not resolved
   * against any container.
   */
  @NonNull
  public static FragmentClientQuestionnaireBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentClientQuestionnaireBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout parameters suited to that container. Passing
    // false keeps inflate returning the layout's own root instead of parent, because attaching is
    // done separately below.
    View root = inflater.inflate(R.layout.fragment_client_questionnaire, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the root is attached, so if a required view is missing the exception is
    // thrown while the root already sits in parent.
    return bind(root);
  }

  /**
   * Checks IDs in a fixed order and stops at the first one not found. Only that ID is reported,
   * and any later missing IDs surface only once it is present.
   */
  @NonNull
  public static FragmentClientQuestionnaireBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets break missingId skip the constructor call and fall through to the
    // error path. The label and the later String variable can share a name because Java keeps
    // labels and variables in separate namespaces.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.btnAddChildrenCount;
      AppCompatImageView btnAddChildrenCount = ViewBindings.findChildViewById(rootView, id);
      if (btnAddChildrenCount == null) {
        break missingId;
      }

      id = R.id.btnAddFamilyCount;
      AppCompatImageView btnAddFamilyCount = ViewBindings.findChildViewById(rootView, id);
      if (btnAddFamilyCount == null) {
        break missingId;
      }

      id = R.id.btnMinusChildrenCount;
      AppCompatImageView btnMinusChildrenCount = ViewBindings.findChildViewById(rootView, id);
      if (btnMinusChildrenCount == null) {
        break missingId;
      }

      id = R.id.btnMinusFamilyCount;
      AppCompatImageView btnMinusFamilyCount = ViewBindings.findChildViewById(rootView, id);
      if (btnMinusFamilyCount == null) {
        break missingId;
      }

      id = R.id.btnSave;
      MaterialButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.cbDrink;
      AppCompatCheckBox cbDrink = ViewBindings.findChildViewById(rootView, id);
      if (cbDrink == null) {
        break missingId;
      }

      id = R.id.cbEmail;
      AppCompatCheckBox cbEmail = ViewBindings.findChildViewById(rootView, id);
      if (cbEmail == null) {
        break missingId;
      }

      id = R.id.cbForCooking;
      AppCompatCheckBox cbForCooking = ViewBindings.findChildViewById(rootView, id);
      if (cbForCooking == null) {
        break missingId;
      }

      id = R.id.cbForPrepareDrinks;
      AppCompatCheckBox cbForPrepareDrinks = ViewBindings.findChildViewById(rootView, id);
      if (cbForPrepareDrinks == null) {
        break missingId;
      }

      id = R.id.cbHasChildrenNO;
      AppCompatCheckBox cbHasChildrenNO = ViewBindings.findChildViewById(rootView, id);
      if (cbHasChildrenNO == null) {
        break missingId;
      }

      id = R.id.cbHasChildrenYES;
      AppCompatCheckBox cbHasChildrenYES = ViewBindings.findChildViewById(rootView, id);
      if (cbHasChildrenYES == null) {
        break missingId;
      }

      id = R.id.cbSms;
      AppCompatCheckBox cbSms = ViewBindings.findChildViewById(rootView, id);
      if (cbSms == null) {
        break missingId;
      }

      id = R.id.cbViber;
      AppCompatCheckBox cbViber = ViewBindings.findChildViewById(rootView, id);
      if (cbViber == null) {
        break missingId;
      }

      id = R.id.etBirthday;
      TextInputEditText etBirthday = ViewBindings.findChildViewById(rootView, id);
      if (etBirthday == null) {
        break missingId;
      }

      id = R.id.llChildrenCount;
      LinearLayoutCompat llChildrenCount = ViewBindings.findChildViewById(rootView, id);
      if (llChildrenCount == null) {
        break missingId;
      }

      id = R.id.llContentContainer;
      LinearLayout llContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContentContainer == null) {
        break missingId;
      }

      id = R.id.rvChildren;
      RecyclerView rvChildren = ViewBindings.findChildViewById(rootView, id);
      if (rvChildren == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tilBirthday;
      TextInputLayout tilBirthday = ViewBindings.findChildViewById(rootView, id);
      if (tilBirthday == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvBirthdayTitle;
      TextView tvBirthdayTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBirthdayTitle == null) {
        break missingId;
      }

      id = R.id.tvChildrenCount;
      AppCompatTextView tvChildrenCount = ViewBindings.findChildViewById(rootView, id);
      if (tvChildrenCount == null) {
        break missingId;
      }

      id = R.id.tvCommunicationTitle;
      AppCompatTextView tvCommunicationTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCommunicationTitle == null) {
        break missingId;
      }

      id = R.id.tvFamilyCount;
      AppCompatTextView tvFamilyCount = ViewBindings.findChildViewById(rootView, id);
      if (tvFamilyCount == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvWaterUsageTitle;
      TextView tvWaterUsageTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWaterUsageTitle == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a FrameLayout. Any other root type throws
      // ClassCastException here instead of the missing-view error.
      return new FragmentClientQuestionnaireBinding((FrameLayout) rootView, appBar,
          btnAddChildrenCount, btnAddFamilyCount, btnMinusChildrenCount, btnMinusFamilyCount,
          btnSave, cbDrink, cbEmail, cbForCooking, cbForPrepareDrinks, cbHasChildrenNO,
          cbHasChildrenYES, cbSms, cbViber, etBirthday, llChildrenCount, llContentContainer,
          rvChildren, scrollView, tilBirthday, toolbar, tvBirthdayTitle, tvChildrenCount,
          tvCommunicationTitle, tvFamilyCount, tvTitle, tvWaterUsageTitle);
    }
    // getResourceName returns the "package:type/entry" form. For example, if btnSave is absent, id
    // equals R.id.btnSave and the message ends in ":id/btnSave".
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so callers of inflate and bind are not forced to catch it, and a
    // broken layout fails at the first bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
