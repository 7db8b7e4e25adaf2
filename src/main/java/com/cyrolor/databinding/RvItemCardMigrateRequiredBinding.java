/*
 * Wraps a card row layout so callers get its root RelativeLayout and three child views as typed
 * final fields instead of looking them up by id. Callers build it through either inflate overload,
 * which ends in bind, or call bind directly on a view they already inflated. bind finds each
 * child, and the private constructor only stores what it found.
 */
package com.cyrolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrolor.R;

public final class RvItemCardMigrateRequiredBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivAlert;

  @NonNull
  public final AppCompatImageView ivCardType;

  @NonNull
  public final AppCompatTextView tvCardMask;

  private RvItemCardMigrateRequiredBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivAlert, @NonNull AppCompatImageView ivCardType,
      @NonNull AppCompatTextView tvCardMask) {
    this.rootView = rootView;
    this.ivAlert = ivAlert;
    this.ivCardType = ivCardType;
    this.tvCardMask = tvCardMask;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemCardMigrateRequiredBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemCardMigrateRequiredBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent so its layout params apply, but never attaches here. Attaching is
    // done by addView only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.rv_item_card_migrate_required, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemCardMigrateRequiredBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // Children are looked up in the order alert, card type, mask, and id always holds the last one
    // tried. So if both the type image and the mask are missing, the exception names only
    // ivCardType.
    missingId: {
      id = R.id.iv_alert;
      ImageView ivAlert = ViewBindings.findChildViewById(rootView, id);
      if (ivAlert == null) {
        break missingId;
      }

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

      return new RvItemCardMigrateRequiredBinding((RelativeLayout) rootView, ivAlert, ivCardType,
          tvCardMask);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
