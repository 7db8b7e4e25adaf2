/*
 * Binds the questionnaire layout, a FrameLayout root with 29 required child views, to one
 * immutable holder of typed references. The inflate overloads create the view tree and pass its
 * root to bind. bind resolves every child by id in a fixed order and wraps the included
 * inner_layout in its own LayoutBlurBinding. Only when all are present does it call the private
 * constructor. The first missing id stops the search and is reported by name in a
 * NullPointerException.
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
import com.cyrolor.ui.components.ProgressWaterDrop;

public final class QuestionnaireBinding implements ViewBinding {
  /**
   * The root is kept private and reached through getRoot, which returns it typed as a FrameLayout
   * rather than a plain View.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Every public field below is final and assigned once in the constructor, so a binding keeps
   * pointing at the views it was built from.
   */
  @NonNull
  public final AppBarLayout appBar;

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

  /**
   * The eight checkbox fields share one type, so nothing but their names and constructor order
   * keeps them apart.
   */
  @NonNull
  public final AppCompatCheckBox cbDrink;

  @NonNull
  public final AppCompatCheckBox cbEmail;

  @NonNull
  public final AppCompatCheckBox cbForCooking;

  @NonNull
  public final AppCompatCheckBox cbForPrepareDrinks;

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

  /**
   * Unlike its neighbours this field is a nested binding, not a view; it wraps the included
   * inner_layout, and the included root is reached through innerLayout.getRoot().
   */
  @NonNull
  public final LayoutBlurBinding innerLayout;

  @NonNull
  public final LinearLayoutCompat llChildrenCount;

  @NonNull
  public final LinearLayout llContentContainer;

  @NonNull
  public final ProgressWaterDrop progress;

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
   * Parameters are positional and several share a type, such as the eight AppCompatCheckBox
   * arguments, so swapping two of them at the call site still compiles but wires each view to the
   * other's field.
   */
  private QuestionnaireBinding(@NonNull FrameLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull AppCompatImageView btnAddChildrenCount,
      @NonNull AppCompatImageView btnAddFamilyCount,
      @NonNull AppCompatImageView btnMinusChildrenCount,
      @NonNull AppCompatImageView btnMinusFamilyCount, @NonNull MaterialButton btnSave,
      @NonNull AppCompatCheckBox cbDrink, @NonNull AppCompatCheckBox cbEmail,
      @NonNull AppCompatCheckBox cbForCooking, @NonNull AppCompatCheckBox cbForPrepareDrinks,
      @NonNull AppCompatCheckBox cbHasChildrenNO, @NonNull AppCompatCheckBox cbHasChildrenYES,
      @NonNull AppCompatCheckBox cbSms, @NonNull AppCompatCheckBox cbViber,
      @NonNull TextInputEditText etBirthday, @NonNull LayoutBlurBinding innerLayout,
      @NonNull LinearLayoutCompat llChildrenCount, @NonNull LinearLayout llContentContainer,
      @NonNull ProgressWaterDrop progress, @NonNull RecyclerView rvChildren,
      @NonNull NestedScrollView scrollView, @NonNull TextInputLayout tilBirthday,
      @NonNull Toolbar toolbar, @NonNull TextView tvBirthdayTitle,
      @NonNull AppCompatTextView tvChildrenCount,
      @NonNull AppCompatTextView tvCommunicationTitle, @NonNull AppCompatTextView tvFamilyCount,
      @NonNull TextView tvTitle, @NonNull TextView tvWaterUsageTitle) {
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
    this.innerLayout = innerLayout;
    this.llChildrenCount = llChildrenCount;
    this.llContentContainer = llContentContainer;
    this.progress = progress;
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

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuestionnaireBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, producing a detached tree whose root gets no
    // layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuestionnaireBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attachToParent is true. The inflater still uses
    // parent to build layout params, and the attach happens explicitly afterwards, so with
    // attachToParent true a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.questionnaire, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding the freshly inflated root means a missing view fails at once, before the caller
    // receives any binding.
    return bind(root);
  }

  @NonNull
  public static QuestionnaireBinding bind(@NonNull View rootView) {
    // On a missing view, the block is left with id set to that view's resource id.
    int id;
    // Each lookup assigns id before searching, so when a break leaves the block, id names exactly
    // the view that was not found; the success path returns from inside the block and never
    // reaches the error code below.
    missingId: {
      // The order of these checks decides which id is reported. If both toolbar and tvTitle were
      // missing, the block breaks at toolbar, which is checked earlier, and the message names only
      // that one.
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
      // findChildViewById has a generic return type, so the cast happens at this assignment: a
      // view of another class with this id surfaces as ClassCastException, not as null.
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

      id = R.id.inner_layout;
      // The included layout is first found as a plain View so that its absence is reported like
      // any other id.
      View innerLayout = ViewBindings.findChildViewById(rootView, id);
      if (innerLayout == null) {
        break missingId;
      }
      // This runs only after the null check. Any exception it throws propagates straight out of
      // bind instead of going through the missingId path, and the remaining lookups run only if it
      // returns.
      LayoutBlurBinding innerLayoutBinding = LayoutBlurBinding.bind(innerLayout);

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

      id = R.id.progress;
      // The layout must declare a ProgressWaterDrop at this id for the assignment to succeed.
      ProgressWaterDrop progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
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

      // This is the last of the 29 checks; reaching the return below means every reference is
      // non-null, matching the @NonNull fields.
      id = R.id.tvWaterUsageTitle;
      TextView tvWaterUsageTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWaterUsageTitle == null) {
        break missingId;
      }

      // innerLayoutBinding, not the raw innerLayout view, is passed, so the field holds the nested
      // binding. The FrameLayout cast is done last and throws ClassCastException if the root is
      // another type.
      return new QuestionnaireBinding((FrameLayout) rootView, appBar, btnAddChildrenCount,
          btnAddFamilyCount, btnMinusChildrenCount, btnMinusFamilyCount, btnSave, cbDrink, cbEmail,
          cbForCooking, cbForPrepareDrinks, cbHasChildrenNO, cbHasChildrenYES, cbSms, cbViber,
          etBirthday, innerLayoutBinding, llChildrenCount, llContentContainer, progress, rvChildren,
          scrollView, tilBirthday, toolbar, tvBirthdayTitle, tvChildrenCount, tvCommunicationTitle,
          tvFamilyCount, tvTitle, tvWaterUsageTitle);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
