/*
 * Wraps the order-evaluation dialog layout, rooted in a ScrollView, as a set of typed view fields.
 * inflate builds the tree and, if asked, adds it to a parent before calling bind. bind resolves
 * the seven required children in a fixed order and builds the binding only when all are present.
 * If a child is missing, it throws a NullPointerException naming the resource of the first one
 * absent. Unlike a root-backed field, constraintCardItem here is a descendant found by id, so it
 * is a different object from getRoot().
 */
package com.cyrolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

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
import com.cyrolor.ui.components.MoodRatingBar;

public final class DialogEvaluateOrderBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton btnEvaluate;

  @NonNull
  public final LinearLayout constraintCardItem;

  @NonNull
  public final AppCompatImageView dialogTopTouchElement;

  @NonNull
  public final TextInputEditText etComment;

  @NonNull
  public final MoodRatingBar moodRatingBar;

  @NonNull
  public final TextInputLayout tilComment;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Reached only from bind, after every argument has been found non-null.
   */
  private DialogEvaluateOrderBinding(@NonNull ScrollView rootView,
      @NonNull MaterialButton btnEvaluate, @NonNull LinearLayout constraintCardItem,
      @NonNull AppCompatImageView dialogTopTouchElement, @NonNull TextInputEditText etComment,
      @NonNull MoodRatingBar moodRatingBar, @NonNull TextInputLayout tilComment,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.btnEvaluate = btnEvaluate;
    this.constraintCardItem = constraintCardItem;
    this.dialogTopTouchElement = dialogTopTouchElement;
    this.etComment = etComment;
    this.moodRatingBar = moodRatingBar;
    this.tilComment = tilComment;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEvaluateOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating without a container: no parent layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEvaluateOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated root as the return value. The parent, if any, still shapes
    // its layout params.
    View root = inflater.inflate(R.layout.dialog_evaluate_order, parent, false);
    if (attachToParent) {
      // Attachment happens here instead of in inflate. Calling with attachToParent true and a null
      // parent throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEvaluateOrderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Breaking out of this labelled block skips the return and reaches the throw. At that point id
    // is still the lookup that failed.
    missingId: {
      id = R.id.btnEvaluate;
      MaterialButton btnEvaluate = ViewBindings.findChildViewById(rootView, id);
      if (btnEvaluate == null) {
        break missingId;
      }

      // Looked up like the other views rather than taken from the root, so a layout whose root
      // carries this id would not satisfy it.
      id = R.id.constraint_card_item;
      LinearLayout constraintCardItem = ViewBindings.findChildViewById(rootView, id);
      if (constraintCardItem == null) {
        break missingId;
      }

      id = R.id.dialog_top_touch_element;
      AppCompatImageView dialogTopTouchElement = ViewBindings.findChildViewById(rootView, id);
      if (dialogTopTouchElement == null) {
        break missingId;
      }

      id = R.id.etComment;
      TextInputEditText etComment = ViewBindings.findChildViewById(rootView, id);
      if (etComment == null) {
        break missingId;
      }

      id = R.id.moodRatingBar;
      MoodRatingBar moodRatingBar = ViewBindings.findChildViewById(rootView, id);
      if (moodRatingBar == null) {
        break missingId;
      }

      id = R.id.tilComment;
      TextInputLayout tilComment = ViewBindings.findChildViewById(rootView, id);
      if (tilComment == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ScrollView; any other root type throws
      // ClassCastException here.
      return new DialogEvaluateOrderBinding((ScrollView) rootView, btnEvaluate, constraintCardItem,
          dialogTopTouchElement, etComment, moodRatingBar, tilComment, tvTitle);
    }
    // getResourceName gives the readable resource name of the failed id, so the message identifies
    // the view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
