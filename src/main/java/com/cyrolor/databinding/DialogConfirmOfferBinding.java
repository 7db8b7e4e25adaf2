/*
 * Binds the dialog_confirm_offer layout: a LinearLayout root with cancel and confirm buttons, a
 * title, a message text and a top handle image. The single-argument inflate delegates to the
 * three-argument form. That form inflates, optionally attaches to parent and calls bind. bind
 * searches the five child ids in a fixed order and constructs the binding only when all are
 * present. contentContainer is not a child but the root itself.
 */
package com.cyrolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.cyrolor.R;

public final class DialogConfirmOfferBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCancelOffer;

  @NonNull
  public final MaterialButton btnConfirmOffer;

  /**
   * Same reference as rootView, filled by casting the root in bind.
   */
  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final AppCompatImageView dialogTopTouchElement;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvTitle;

  private DialogConfirmOfferBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnCancelOffer, @NonNull MaterialButton btnConfirmOffer,
      @NonNull LinearLayout contentContainer, @NonNull AppCompatImageView dialogTopTouchElement,
      @NonNull TextView tvMessage, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnCancelOffer = btnCancelOffer;
    this.btnConfirmOffer = btnConfirmOffer;
    this.contentContainer = contentContainer;
    this.dialogTopTouchElement = dialogTopTouchElement;
    this.tvMessage = tvMessage;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConfirmOfferBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConfirmOfferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. With attachToParent true, addView adds the root, and that call
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_confirm_offer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConfirmOfferBinding bind(@NonNull View rootView) {
    // When a required view is missing, id holds the id that was not found.
    int id;
    missingId: {
      // Checked first. When it is absent no later lookup runs, so the message names btnCancelOffer
      // even if other views are also missing.
      id = R.id.btnCancelOffer;
      TextView btnCancelOffer = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelOffer == null) {
        break missingId;
      }

      id = R.id.btnConfirmOffer;
      MaterialButton btnConfirmOffer = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmOffer == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, but only once both
      // buttons were found. A missing button leaves the block earlier with the missing-id
      // exception.
      LinearLayout contentContainer = (LinearLayout) rootView;

      id = R.id.dialog_top_touch_element;
      AppCompatImageView dialogTopTouchElement = ViewBindings.findChildViewById(rootView, id);
      if (dialogTopTouchElement == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      // Reaching tvTitle means the four earlier lookups succeeded, so only its own absence makes
      // the message name tvTitle.
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogConfirmOfferBinding((LinearLayout) rootView, btnCancelOffer, btnConfirmOffer,
          contentContainer, dialogTopTouchElement, tvMessage, tvTitle);
    }
    // Only the first absent id is named, for example "Missing required view with ID:
    // com.cyrolor:id/tvMessage".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
