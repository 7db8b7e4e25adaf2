/*
 * Wraps the city_dialog_layout view tree in an object exposing its done button, title, handle
 * image, and location input with its TextInputLayout. Callers either inflate the layout through
 * one of the two inflate methods or pass an existing root to bind. Both routes end in bind, which
 * checks each child id in turn and only then calls the private constructor. The root LinearLayout
 * is exposed twice, as getRoot and as constraintCardItem.
 */
package com.cyrolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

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

public final class CityDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnDone;

  /**
   * Always the same view as rootView; bind takes it from a cast of the root rather than a search.
   */
  @NonNull
  public final LinearLayout constraintCardItem;

  @NonNull
  public final AppCompatImageView dialogTopTouchElement;

  @NonNull
  public final TextInputEditText etLocation;

  @NonNull
  public final TextInputLayout tilLocation;

  @NonNull
  public final AppCompatTextView tvTitle;

  private CityDialogLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnDone, @NonNull LinearLayout constraintCardItem,
      @NonNull AppCompatImageView dialogTopTouchElement, @NonNull TextInputEditText etLocation,
      @NonNull TextInputLayout tilLocation, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.btnDone = btnDone;
    this.constraintCardItem = constraintCardItem;
    this.dialogTopTouchElement = dialogTopTouchElement;
    this.etLocation = etLocation;
    this.tilLocation = tilLocation;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CityDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CityDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets parent supply layout params without attaching. Attaching,
    // when asked, is done by addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.city_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CityDialogLayoutBinding bind(@NonNull View rootView) {
    // When a required view is missing, id holds the id that was not found.
    int id;
    missingId: {
      id = R.id.btnDone;
      MaterialButton btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      // When btnDone is absent, the block is left before this cast. A non-LinearLayout root
      // without btnDone therefore gets the missing-id NullPointerException rather than a
      // ClassCastException. With btnDone present, such a root throws here before
      // dialog_top_touch_element is searched.
      LinearLayout constraintCardItem = (LinearLayout) rootView;

      id = R.id.dialog_top_touch_element;
      AppCompatImageView dialogTopTouchElement = ViewBindings.findChildViewById(rootView, id);
      if (dialogTopTouchElement == null) {
        break missingId;
      }

      // etLocation and tilLocation are searched independently, so either can be missing alone.
      // With both absent, the message names etLocation, the first one checked.
      id = R.id.etLocation;
      TextInputEditText etLocation = ViewBindings.findChildViewById(rootView, id);
      if (etLocation == null) {
        break missingId;
      }

      id = R.id.tilLocation;
      TextInputLayout tilLocation = ViewBindings.findChildViewById(rootView, id);
      if (tilLocation == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new CityDialogLayoutBinding((LinearLayout) rootView, btnDone, constraintCardItem,
          dialogTopTouchElement, etLocation, tilLocation, tvTitle);
    }
    // For example, an absent input layout gives "Missing required view with ID:
    // com.cyrolor:id/tilLocation".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
