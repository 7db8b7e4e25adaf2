/*
 * Binds the item_order_history_header layout, whose only looked-up child is the header text view
 * under a FrameLayout root. inflate builds the tree and passes the root to bind, which either
 * returns a binding with tvHeader set or throws.
 */
package com.cyrolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrolor.R;

public final class ItemOrderHistoryHeaderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView tvHeader;

  private ItemOrderHistoryHeaderBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatTextView tvHeader) {
    this.rootView = rootView;
    this.tvHeader = tvHeader;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrderHistoryHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOrderHistoryHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is this layout's root. The parent, if any,
    // only supplies layout params until addView runs, and addView needs a non-null parent.
    View root = inflater.inflate(R.layout.item_order_history_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOrderHistoryHeaderBinding bind(@NonNull View rootView) {
    // Looks up the required child view; if it is missing, breaks out with its id.
    int id;
    // With a single lookup, the only way to reach the throw is a missing tvHeader, so the message
    // always names that id.
    missingId: {
      id = R.id.tvHeader;
      AppCompatTextView tvHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvHeader == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the given root is not a FrameLayout.
      return new ItemOrderHistoryHeaderBinding((FrameLayout) rootView, tvHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
