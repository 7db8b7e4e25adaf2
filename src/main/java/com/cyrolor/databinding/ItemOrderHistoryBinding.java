/*
 * Binds the item_order_history layout. inflate builds the tree from it, and bind looks up four
 * text views under the root, casts the root to ConstraintLayout and stores them. A missing view
 * makes bind throw instead of returning a partly filled binding, so each public field refers to a
 * real view.
 */
package com.cyrolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrolor.R;

public final class ItemOrderHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvLabelCanceled;

  @NonNull
  public final AppCompatTextView tvOrderDate;

  @NonNull
  public final AppCompatTextView tvOrderPrice;

  @NonNull
  public final AppCompatTextView tvProductCount;

  /**
   * Only bind calls this, after all four lookups have succeeded.
   */
  private ItemOrderHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvLabelCanceled, @NonNull AppCompatTextView tvOrderDate,
      @NonNull AppCompatTextView tvOrderPrice, @NonNull AppCompatTextView tvProductCount) {
    this.rootView = rootView;
    this.tvLabelCanceled = tvLabelCanceled;
    this.tvOrderDate = tvOrderDate;
    this.tvOrderPrice = tvOrderPrice;
    this.tvProductCount = tvProductCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrderHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes parent to the inflater with attachToRoot false, so layout params come from parent while
   * the layout's own root is returned. addView then attaches it when requested, which needs a
   * non-null parent.
   */
  @NonNull
  public static ItemOrderHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_order_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the missing id, or ClassCastException from the cast if the
   * root is not a ConstraintLayout.
   */
  @NonNull
  public static ItemOrderHistoryBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one breaks out with its id.
    int id;
    missingId: {
      // Order matters only for reporting: if tvOrderDate and tvProductCount are both absent, the
      // message names tvOrderDate.
      id = R.id.tvLabelCanceled;
      TextView tvLabelCanceled = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelCanceled == null) {
        break missingId;
      }

      id = R.id.tvOrderDate;
      AppCompatTextView tvOrderDate = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderDate == null) {
        break missingId;
      }

      id = R.id.tvOrderPrice;
      AppCompatTextView tvOrderPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderPrice == null) {
        break missingId;
      }

      id = R.id.tvProductCount;
      AppCompatTextView tvProductCount = ViewBindings.findChildViewById(rootView, id);
      if (tvProductCount == null) {
        break missingId;
      }

      return new ItemOrderHistoryBinding((ConstraintLayout) rootView, tvLabelCanceled, tvOrderDate,
          tvOrderPrice, tvProductCount);
    }
    // Only a break reaches here. id still holds the id that failed, which getResourceName renders
    // as package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
