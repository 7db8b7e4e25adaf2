/*
 * Binds a referral history row that holds only a date label. It uses a plain TextView rather than
 * the AppCompat type the data rows use, under a RelativeLayout root.
 */
package com.cyrolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrolor.R;

public final class RvItemReferralHistoryDateBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvDate;

  private RvItemReferralHistoryDateBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvDate) {
    this.rootView = rootView;
    this.tvDate = tvDate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemReferralHistoryDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemReferralHistoryDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with parent for layout params but not attached. addView follows only when
    // attachToParent is true, so true with a null parent throws.
    View root = inflater.inflate(R.layout.rv_item_referral_history_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemReferralHistoryDateBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // tv_date is the only lookup, so any failure reports that id. A root that is not a
    // RelativeLayout fails the cast with ClassCastException before the constructor runs.
    missingId: {
      id = R.id.tv_date;
      // findChildViewById searches only below rootView, so a root that itself carries tv_date does
      // not count as a match.
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      return new RvItemReferralHistoryDateBinding((RelativeLayout) rootView, tvDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
