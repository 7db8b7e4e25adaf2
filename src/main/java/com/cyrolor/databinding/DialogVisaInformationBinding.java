/*
 * Holds typed references to the views of the visa information dialog, whose root is a
 * NestedScrollView. inflate builds R.layout.dialog_visa_information, optionally adds it to a
 * parent, and passes the root to bind. bind finds five required children in order and returns a
 * binding holding them, or throws a NullPointerException that names the first ID it could not
 * find.
 */
package com.cyrolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrolor.R;

public final class DialogVisaInformationBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageView dialogTopTouchElement;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final RelativeLayout rlAction;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvTitle;

  private DialogVisaInformationBinding(@NonNull NestedScrollView rootView,
      @NonNull ImageView dialogTopTouchElement, @NonNull ImageView ivImage,
      @NonNull RelativeLayout rlAction, @NonNull TextView tvDescription,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.dialogTopTouchElement = dialogTopTouchElement;
    this.ivImage = ivImage;
    this.rlAction = rlAction;
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVisaInformationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVisaInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root, which bind casts to
    // NestedScrollView; the parent only supplies layout parameters.
    View root = inflater.inflate(R.layout.dialog_visa_information, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVisaInformationBinding bind(@NonNull View rootView) {
    int id;
    // A break carries the current value of id to the throw below, so the error names the first
    // absent view, for example R.id.ivImage when only the handle image exists.
    missingId: {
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

      id = R.id.rlAction;
      RelativeLayout rlAction = ViewBindings.findChildViewById(rootView, id);
      if (rlAction == null) {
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

      // The cast throws ClassCastException if the root is not a NestedScrollView, after all five
      // lookups have already succeeded.
      return new DialogVisaInformationBinding((NestedScrollView) rootView, dialogTopTouchElement,
          ivImage, rlAction, tvDescription, tvTitle);
    }
    // The int ID becomes a readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
