/*
 * Binds the dialog_products_filters layout, whose root is a RelativeLayout, to six typed fields:
 * an apply button, a top touch image, a button container, a filters RecyclerView and two text
 * views. inflate creates the tree and passes its root to bind. bind finds each child by id, stops
 * at the first one that is absent and throws, and otherwise builds the binding through the private
 * constructor. The fields are final, so a binding always refers to the views it was built with.
 */
package com.cyrolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.cyrolor.R;

public final class DialogProductsFiltersBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton btnApplyFilters;

  @NonNull
  public final AppCompatImageView dialogTopTouchElement;

  @NonNull
  public final FrameLayout flButtonContainer;

  @NonNull
  public final RecyclerView rvFilters;

  @NonNull
  public final AppCompatTextView tvClearFilters;

  @NonNull
  public final AppCompatTextView tvFiltersTitle;

  private DialogProductsFiltersBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton btnApplyFilters, @NonNull AppCompatImageView dialogTopTouchElement,
      @NonNull FrameLayout flButtonContainer, @NonNull RecyclerView rvFilters,
      @NonNull AppCompatTextView tvClearFilters, @NonNull AppCompatTextView tvFiltersTitle) {
    this.rootView = rootView;
    this.btnApplyFilters = btnApplyFilters;
    this.dialogTopTouchElement = dialogTopTouchElement;
    this.flButtonContainer = flButtonContainer;
    this.rvFilters = rvFilters;
    this.tvClearFilters = tvClearFilters;
    this.tvFiltersTitle = tvFiltersTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the RelativeLayout that bind was given, the view to show on screen.
    return rootView;
  }

  @NonNull
  public static DialogProductsFiltersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogProductsFiltersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false means the call returns the layout root itself and not the
    // parent; the parent, if any, only supplies LayoutParams.
    View root = inflater.inflate(R.layout.dialog_products_filters, parent, false);
    // A true attachToParent with a null parent fails here, because addView is called on parent
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be this layout's RelativeLayout root, or the cast before the constructor throws
   * ClassCastException.
   */
  @NonNull
  public static DialogProductsFiltersBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    // Lookups follow field order, so if both rvFilters and tvFiltersTitle are absent, only
    // rvFilters is reported, because the block is left at the first failure.
    missingId: {
      id = R.id.btnApplyFilters;
      MaterialButton btnApplyFilters = ViewBindings.findChildViewById(rootView, id);
      if (btnApplyFilters == null) {
        break missingId;
      }

      id = R.id.dialog_top_touch_element;
      AppCompatImageView dialogTopTouchElement = ViewBindings.findChildViewById(rootView, id);
      if (dialogTopTouchElement == null) {
        break missingId;
      }

      id = R.id.flButtonContainer;
      FrameLayout flButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (flButtonContainer == null) {
        break missingId;
      }

      id = R.id.rvFilters;
      RecyclerView rvFilters = ViewBindings.findChildViewById(rootView, id);
      if (rvFilters == null) {
        break missingId;
      }

      id = R.id.tvClearFilters;
      AppCompatTextView tvClearFilters = ViewBindings.findChildViewById(rootView, id);
      if (tvClearFilters == null) {
        break missingId;
      }

      id = R.id.tvFiltersTitle;
      AppCompatTextView tvFiltersTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFiltersTitle == null) {
        break missingId;
      }

      // Reached only after all six views were found below rootView.
      return new DialogProductsFiltersBinding((RelativeLayout) rootView, btnApplyFilters,
          dialogTopTouchElement, flButtonContainer, rvFilters, tvClearFilters, tvFiltersTitle);
    }
    // Converts the failed id into its resource name so the message shows which entry is absent,
    // not a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
