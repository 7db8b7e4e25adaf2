/*
 * Exposes the views of the information dialog, rooted in a NestedScrollView, as final typed
 * fields. Callers inflate the layout or bind an existing root. Both paths end in bind, which
 * resolves six required children in order. bind either builds the binding or throws a
 * NullPointerException naming the first id it failed to find.
 */
package com.cyrolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.cyrolor.R;

public final class DialogInformationBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final MaterialButton btnAction;

  @NonNull
  public final ImageView dialogTopTouchElement;

  @NonNull
  public final ImageView ivImage;

  /**
   * The layout's Space view is required too; without it, bind fails even though the view draws
   * nothing.
   */
  @NonNull
  public final Space space1;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind calls this, after confirming all six children exist.
   */
  private DialogInformationBinding(@NonNull NestedScrollView rootView,
      @NonNull MaterialButton btnAction, @NonNull ImageView dialogTopTouchElement,
      @NonNull ImageView ivImage, @NonNull Space space1, @NonNull TextView tvDescription,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnAction = btnAction;
    this.dialogTopTouchElement = dialogTopTouchElement;
    this.ivImage = ivImage;
    this.space1 = space1;
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInformationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no container layout params apply and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping the attach flag false makes inflate return the root itself. A supplied parent still
    // determines the layout params.
    View root = inflater.inflate(R.layout.dialog_information, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, or this line throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInformationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every null result breaks out to the throw below with id unchanged, so the reported view is
    // the first missing one in lookup order.
    missingId: {
      id = R.id.btnAction;
      MaterialButton btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      id = R.id.dialog_top_touch_element;
      ImageView dialogTopTouchElement = ViewBindings.findChildViewById(rootView, id);
      if (dialogTopTouchElement == null) {
        break missingId;
      }

      id = R.id.ivImage;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.space1;
      Space space1 = ViewBindings.findChildViewById(rootView, id);
      if (space1 == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast needs the layout root to be a NestedScrollView and throws ClassCastException
      // otherwise.
      return new DialogInformationBinding((NestedScrollView) rootView, btnAction,
          dialogTopTouchElement, ivImage, space1, tvDescription, tvTitle);
    }
    // The readable resource name makes the exception message point at the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
