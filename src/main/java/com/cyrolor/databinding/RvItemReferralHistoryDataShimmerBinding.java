/*
 * Binds the placeholder variant of the referral history row. It has the same three text view ids
 * and RelativeLayout root as the data row, but is inflated from its own layout resource. Callers
 * go through inflate, which inflates and then calls bind, or call bind on an existing view. bind
 * checks each child and throws if one is absent.
 */
package com.cyrolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrolor.R;

public final class RvItemReferralHistoryDataShimmerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView tvDate;

  @NonNull
  public final AppCompatTextView tvDescription;

  @NonNull
  public final AppCompatTextView tvTransactionAmount;

  private RvItemReferralHistoryDataShimmerBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView tvDate, @NonNull AppCompatTextView tvDescription,
      @NonNull AppCompatTextView tvTransactionAmount) {
    this.rootView = rootView;
    this.tvDate = tvDate;
    this.tvDescription = tvDescription;
    this.tvTransactionAmount = tvTransactionAmount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemReferralHistoryDataShimmerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemReferralHistoryDataShimmerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only the layout resource differs from the data row binding's inflation. The attach logic is
    // the same: never attach inside inflate, then call addView only when asked, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.rv_item_referral_history_data_shimmer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemReferralHistoryDataShimmerBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // The ids match the data row, so bind would also accept a view inflated from that layout, as
    // long as its root is a RelativeLayout. The first missing id, in date, description, amount
    // order, is the one reported.
    missingId: {
      id = R.id.tv_date;
      AppCompatTextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_description;
      AppCompatTextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_transaction_amount;
      AppCompatTextView tvTransactionAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvTransactionAmount == null) {
        break missingId;
      }

      return new RvItemReferralHistoryDataShimmerBinding((RelativeLayout) rootView, tvDate,
          tvDescription, tvTransactionAmount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
