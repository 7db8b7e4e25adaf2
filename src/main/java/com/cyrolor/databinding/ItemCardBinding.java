/*
 * Binds a card row, a LinearLayout root holding the ivCardType image and the tvCardMask text. bind
 * resolves ivCardType and then tvCardMask. It constructs the binding only when both exist and
 * otherwise throws with the first missing id's name.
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

import com.cyrolor.R;

public final class ItemCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivCardType;

  @NonNull
  public final AppCompatTextView tvCardMask;

  private ItemCardBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView ivCardType,
      @NonNull AppCompatTextView tvCardMask) {
    this.rootView = rootView;
    this.ivCardType = ivCardType;
    this.tvCardMask = tvCardMask;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is used for layout params only; the row is attached below when attachToParent is
    // true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCardBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // A failed lookup breaks out with id still set to that view's id. For example, a missing
    // ivCardType stops the block before tvCardMask is searched.
    missingId: {
      id = R.id.ivCardType;
      AppCompatImageView ivCardType = ViewBindings.findChildViewById(rootView, id);
      if (ivCardType == null) {
        break missingId;
      }

      id = R.id.tvCardMask;
      AppCompatTextView tvCardMask = ViewBindings.findChildViewById(rootView, id);
      if (tvCardMask == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ItemCardBinding((LinearLayout) rootView, ivCardType, tvCardMask);
    }
    // getResourceName resolves the id into the name used in the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
