/*
 * Holds typed references to the views of the emoji dialog so callers do not repeat id lookups.
 * Both inflate overloads build the view tree and pass its root to bind. bind looks up each
 * required child by id, stops at the first one that is absent and throws, and otherwise hands
 * every reference to the private constructor. The root itself fills constraintCardItem, so that
 * field and getRoot() return the same LinearLayout.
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
import androidx.compose.ui.platform.ComposeView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.cyrolor.R;

public final class DialogEmojiBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnApply;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final LinearLayout constraintCardItem;

  @NonNull
  public final AppCompatImageView dialogTopTouchElement;

  @NonNull
  public final RecyclerView rvEmoji;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so every instance comes through bind, which has already checked that no view is
   * missing.
   */
  private DialogEmojiBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnApply,
      @NonNull ComposeView composeView, @NonNull LinearLayout constraintCardItem,
      @NonNull AppCompatImageView dialogTopTouchElement, @NonNull RecyclerView rvEmoji,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnApply = btnApply;
    this.composeView = composeView;
    this.constraintCardItem = constraintCardItem;
    this.dialogTopTouchElement = dialogTopTouchElement;
    this.rvEmoji = rvEmoji;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEmojiBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a container and is attached to
    // nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEmojiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps inflate returning the new root rather than the parent. The parent only
    // supplies layout params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.dialog_emoji, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEmojiBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup breaks out of this block with id still holding the id it searched for, so
    // the message below names that view. If several are absent, the first in this order is
    // reported.
    missingId: {
      id = R.id.btnApply;
      MaterialButton btnApply = ViewBindings.findChildViewById(rootView, id);
      if (btnApply == null) {
        break missingId;
      }

      id = R.id.compose_view;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      // This view is not searched for; the root is cast, which throws ClassCastException if the
      // root is not a LinearLayout.
      LinearLayout constraintCardItem = (LinearLayout) rootView;

      id = R.id.dialog_top_touch_element;
      AppCompatImageView dialogTopTouchElement = ViewBindings.findChildViewById(rootView, id);
      if (dialogTopTouchElement == null) {
        break missingId;
      }

      id = R.id.rvEmoji;
      RecyclerView rvEmoji = ViewBindings.findChildViewById(rootView, id);
      if (rvEmoji == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogEmojiBinding((LinearLayout) rootView, btnApply, composeView,
          constraintCardItem, dialogTopTouchElement, rvEmoji, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
