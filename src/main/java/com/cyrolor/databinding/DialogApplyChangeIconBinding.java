/*
 * Holds the views of the dialog_apply_change_icon layout: an app icon image, an apply text view
 * and a title, under a LinearLayout root. inflate creates the layout and forwards its root to
 * bind. bind searches for the three ids one after another and builds the binding only when all
 * exist. Otherwise it throws a NullPointerException for the first missing id.
 */
package com.cyrolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrolor.R;

public final class DialogApplyChangeIconBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView appIconImageView;

  @NonNull
  public final TextView applyTextView;

  @NonNull
  public final TextView dialogTitle;

  private DialogApplyChangeIconBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView appIconImageView, @NonNull TextView applyTextView,
      @NonNull TextView dialogTitle) {
    this.rootView = rootView;
    this.appIconImageView = appIconImageView;
    this.applyTextView = applyTextView;
    this.dialogTitle = dialogTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogApplyChangeIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogApplyChangeIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater; it only decides whether addView runs, and that
    // call needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_apply_change_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogApplyChangeIconBinding bind(@NonNull View rootView) {
    // When a required view is missing, id holds the id that was not found.
    int id;
    missingId: {
      // If app_icon_image_view and apply_text_view are both missing, the break happens here and
      // the message names app_icon_image_view.
      id = R.id.app_icon_image_view;
      ImageView appIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (appIconImageView == null) {
        break missingId;
      }

      id = R.id.apply_text_view;
      TextView applyTextView = ViewBindings.findChildViewById(rootView, id);
      if (applyTextView == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after every lookup succeeded. A wrong root type with
      // all children present therefore gives a ClassCastException.
      return new DialogApplyChangeIconBinding((LinearLayout) rootView, appIconImageView,
          applyTextView, dialogTitle);
    }
    // For example, an absent title gives "Missing required view with ID:
    // com.cyrolor:id/dialog_title".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
